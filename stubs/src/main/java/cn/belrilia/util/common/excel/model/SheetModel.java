// Stand-in for cn.belrilia.util.common.excel.model.SheetModel, absent outside code; only the members the web module uses.
package cn.belrilia.util.common.excel.model;
import java.util.List;


import lombok.Data;

@Data
public class SheetModel implements java.io.Serializable {
    private List<RowModel> rows;
    private String sheetName;
}
