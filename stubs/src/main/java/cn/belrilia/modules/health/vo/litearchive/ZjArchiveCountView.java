// Stand-in for cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.litearchive;

import lombok.Data;

/** 档案情况统计 */
@Data
public class ZjArchiveCountView implements java.io.Serializable {
    private Integer year;
    private Integer archiveNum;
    private Integer staffState;
    private String staffStateStr;
    private Boolean hasReform;
}
