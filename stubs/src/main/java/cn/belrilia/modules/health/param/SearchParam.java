// Stand-in for cn.belrilia.modules.health.param.SearchParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.param;

import lombok.Data;

/** 培训数据查询（LayUI 分页） */
@Data
public class SearchParam implements java.io.Serializable {
    private String unifiedSocialCc;
    private Integer page;
    private Integer limit;
    private String keyword;
}
