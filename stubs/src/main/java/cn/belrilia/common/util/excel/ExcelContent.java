// Stand-in for cn.belrilia.common.util.excel.ExcelContent, absent outside code; only the members the web module uses.
package cn.belrilia.common.util.excel;

import java.util.*;
import lombok.Data;

/** Excel 单元格内容及其所在工作表与行号 */
@Data
public class ExcelContent implements java.io.Serializable {
    private String content;
    private String sheetName;
    private Integer rowNum;
}
