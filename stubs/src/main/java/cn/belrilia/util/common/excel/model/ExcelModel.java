// Stand-in for cn.belrilia.util.common.excel.model.ExcelModel, absent outside code; only the members the web module uses.
package cn.belrilia.util.common.excel.model;
import java.util.List;


import lombok.Data;

@Data
public class ExcelModel implements java.io.Serializable {
    private List<SheetModel> sheets;
}
