// Stand-in for cn.belrilia.modules.health.param.SearchParam, absent outside code: a search of list pages.
package cn.belrilia.modules.health.param;

import lombok.Data;

/** 列表检索条件 */
@Data
public class SearchParam implements java.io.Serializable {
    private Long cid;
    private String keyword;
    private Integer year;
    private Integer page;
    private Integer limit;
    private Boolean closed;
    private Boolean finish;
    private java.util.List<Byte> statusList;
}
