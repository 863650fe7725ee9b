// Stand-in for cn.belrilia.modules.health.param.SearchParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.param;

import lombok.Data;

/** layui 分页参数 */
@Data
public class SearchParam implements java.io.Serializable {
    private Integer page = 1;
    private Integer limit = 10;
    private String unifiedSocialCc;
    private String keyword;
    private Long cid;
    private Integer year;
    private Boolean closed;
    private Boolean finish;
    private java.util.List<Byte> statusList;
}
