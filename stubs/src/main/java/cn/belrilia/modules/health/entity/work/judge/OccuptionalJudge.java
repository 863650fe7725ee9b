// Stand-in for cn.belrilia.modules.health.entity.work.judge.OccuptionalJudge, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.judge;

import java.util.Date;
import lombok.Data;

/** 风险分类分级评定 */
@Data
public class OccuptionalJudge implements java.io.Serializable {
    private Long id;
    private Long cid;
    /** 3 已完成 */
    private Byte status;
    /** 评定等级 */
    private String judgeLevel;
    private String occManageSummary;
    private String highHarmFactors;
    private String dustHarmFactors;
    private Integer touchStaffNum;
    private Long createBy;
    private Date createDate;
    private Date updateDate;
}
