// Stand-in for cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.thirdtime;

import java.util.Date;
import lombok.Data;

/** 三同时项目：预评、控评完成时间 */
@Data
public class TsProjectSimple implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Date harmEvalFinishTime;
    private Date conFinishTime;
    private Long keyFactoryId;
    private String orgId;
    private Byte status;
    private Boolean isFinish;
    private String remark;
    private String projectName;
    private Date projectTime;
    private Date projectFinishTime;
    private Byte evalState;
    private Byte designState;
    private Byte controlState;
    private Byte riskType;
    private Byte projectType;
    private String harmEvalOrgName1;
    private String harmEvalOrgName2;
    private Date harmEvalFinishTime1;
    private Date harmEvalFinishTime2;
    private String evalEvidenceId1;
    private String evalEvidenceId2;
    private String designOrgName;
    private Date designFinishTime;
    private String designEvidenceId;
    private String conEvalOrgName1;
    private String conEvalOrgName2;
    private Long conEvalOrgId1;
    private Long conEvalOrgId2;
    private Date conFinishTime1;
    private Date conFinishTime2;
    private String controlEvidenceId1;
    private String controlEvidenceId2;
    private String evidence;
    private Long commitment;
    private String backReason;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
