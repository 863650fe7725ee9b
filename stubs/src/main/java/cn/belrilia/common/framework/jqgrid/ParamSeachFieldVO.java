// Stand-in for cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework.jqgrid;

import lombok.Data;
import java.util.*;
import lombok.NoArgsConstructor;

/** jqGrid 附加检索条件：字段名与值 */
@Data
@NoArgsConstructor
public class ParamSeachFieldVO<T> implements java.io.Serializable {
    private String searchField;
    private String searchValue;
    private String searchOper;

    public ParamSeachFieldVO(String searchField, String searchValue) {
        this.searchField = searchField;
        this.searchValue = searchValue;
    }
}
