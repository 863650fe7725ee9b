// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge;

import java.util.Date;
import lombok.Data;

/** 职业卫生自查记录 */
@Data
public class OccupationalSelfJudgeRecord implements java.io.Serializable {
    private Integer resultLevel;
    private Long id;
    private Long cid;
    private Long judgeStaffInfoId;
    private Byte judgeStatus;
    private Date createDate;
    private Date updateDate;
    private Byte managerialSystem;
    private Byte managerialOrg;
    private Byte managerialStaff;
    private Byte harmfulCheck;
    private Byte situationEvaluation;
    private Byte overProofSituation;
    private Byte locationSetup;
    private Byte properRedistribution;
    private Byte caution;
    private Byte projectApplication;
    private Byte threeSameTime;
    private Byte contractImpart;
    private Byte facilitiesEffective;
    private Byte protectionArticle;
    private Byte usingManagement;
    private Byte principalTraining;
    private Byte workerTraining;
    private Byte upOffGuardPhysicalExam;
    private Byte onGuardPhysicalExam;
    private Byte wardshipRecord;
    private Byte occupationalDisease;
    private Byte govPunish;
}
