// Stand-in for cn.belrilia.modules.health.vo.litearchive.LiteArchiveVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.litearchive;

import lombok.Data;

/** 档案列表行 */
@Data
public class LiteArchiveVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer archiveType;
    private String title;
    private Integer status;
}
