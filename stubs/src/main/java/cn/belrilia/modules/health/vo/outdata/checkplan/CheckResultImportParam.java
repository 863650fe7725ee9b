// Stand-in for cn.belrilia.modules.health.vo.outdata.checkplan.CheckResultImportParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.outdata.checkplan;

import lombok.Data;

@Data
public class CheckResultImportParam implements java.io.Serializable {
    private String itemName;
    private java.util.List<cn.belrilia.util.common.excel.model.RowModel> rows;
}
