// Stand-in for cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.litearchive;

import lombok.Data;

/** 三同时档案 */
@Data
public class TsLiteArchiveVo implements java.io.Serializable {
    private Long archiveId;
    private Long tsId;
    private Long cid;
    private String title;
    private Integer status;
    private Boolean finish;
}
