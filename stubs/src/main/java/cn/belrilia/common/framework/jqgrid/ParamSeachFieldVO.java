// Stand-in for cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework.jqgrid;

import lombok.Data;
import java.util.*;

/** jqGrid 附加检索条件：字段名与值 */
@Data
public class ParamSeachFieldVO<T> implements java.io.Serializable {
    private String searchField;
    private String searchValue;
}
