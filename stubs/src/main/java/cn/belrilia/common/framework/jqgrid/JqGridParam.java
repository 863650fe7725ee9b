// Stand-in for cn.belrilia.common.framework.jqgrid.JqGridParam, absent common library: the jqGrid request parameters.
package cn.belrilia.common.framework.jqgrid;

import lombok.Data;

/** jqGrid 分页请求参数 */
@Data
public class JqGridParam implements java.io.Serializable {
    /** 页码（从 1 开始） */
    private Integer page = 1;
    /** 每页行数 */
    private Integer rows = 10;
    /** 排序字段 */
    private String sidx;
    /** 排序方向 asc/desc */
    private String sord;
    /** 检索关键字 */
    private String searchKey;
    /** 企业 id */
    private Long cid;
    /** 附加检索条件 */
    private java.util.List<ParamSeachFieldVO> postDatas = new java.util.ArrayList<>();

    /** 附加检索条件中某字段的值，无则 null */
    public String postData(String field) {
        return postDatas.stream().filter(p -> field.equals(p.getSearchField())).findFirst().map(p -> (String) p.getSearchValue()).orElse(null);
    }

    public JqGridParam() {
    }

    /** 指定每页行数与页码 */
    public JqGridParam(Integer rows, Integer page) {
        this.rows = rows;
        this.page = page;
    }
    /** 上级记录 id */
    private Long id;
    /** 状态/来源筛选 */
    private Byte state;
    /** 关联主记录 id */
    private Long keyId;

    /** 某检索字段的值，无则 null */
    public String searchValue(String field) {
        return postDatas == null ? null : postDatas.stream().filter(p -> field.equals(p.getSearchField())).map(ParamSeachFieldVO::getSearchValue).findFirst().orElse(null);
    }
}
