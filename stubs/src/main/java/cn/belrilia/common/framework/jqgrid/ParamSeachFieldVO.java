// Stand-in for cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO, absent common library: one jqGrid search condition.
package cn.belrilia.common.framework.jqgrid;

import lombok.Data;

/** 列表检索条件：字段名与值 */
@Data
public class ParamSeachFieldVO implements java.io.Serializable {
    private String searchField;
    private String searchValue;
}
