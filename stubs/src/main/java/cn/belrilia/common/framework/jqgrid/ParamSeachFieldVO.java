// Stand-in for cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO, absent common library: one search condition of a jqGrid request.
package cn.belrilia.common.framework.jqgrid;

import lombok.Data;
import lombok.NoArgsConstructor;

/** 检索条件：字段、值、运算（eq/like） */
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
