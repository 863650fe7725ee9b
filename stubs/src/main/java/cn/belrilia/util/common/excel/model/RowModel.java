// Stand-in for cn.belrilia.util.common.excel.model.RowModel, absent outside code; only the members the web module uses.
package cn.belrilia.util.common.excel.model;

import java.util.ArrayList;
import java.util.List;
import lombok.Data;

/** Excel 一行：各单元格文本 */
@Data
public class RowModel implements java.io.Serializable {
    private List<String> cells = new ArrayList<>();
}
