// Stand-in for cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO, absent common library: one extra jqGrid search field.
package cn.belrilia.common.framework.jqgrid;

import lombok.Data;

/** jqGrid 附加检索条件：字段名与值 */
@Data
public class ParamSeachFieldVO implements java.io.Serializable {
    private String searchField;
    private String searchValue;
}
