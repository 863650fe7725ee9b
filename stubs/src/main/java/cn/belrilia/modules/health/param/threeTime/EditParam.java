// Stand-in for cn.belrilia.modules.health.param.threeTime.EditParam, absent outside code: the form of a three-simultaneities project under audit.
package cn.belrilia.modules.health.param.threeTime;

import lombok.Data;

/** 三同时项目编辑参数（editType 1 草稿 2 提交） */
@Data
public class EditParam implements java.io.Serializable {
    private Long id;
    private Byte editType;
    private Byte status;
    private Boolean isComplete;
    /** 无需开展原因，2 未实际开展建设 */
    private Integer missingItem;
    private Boolean isMissingItem;
    private String projectName;
    private java.util.Date projectTime;
    private java.util.Date projectFinishTime;
    private Byte evalState;
    private Byte designState;
    private Byte controlState;
    private Byte riskType;
    private String harmEvalOrgName1;
    private String harmEvalOrgName2;
    private java.util.Date harmEvalFinishTime1;
    private java.util.Date harmEvalFinishTime2;
    private String evalEvidenceId1;
    private String evalEvidenceId2;
    private String designOrgName;
    private java.util.Date designFinishTime;
    private String designEvidenceId;
    private String conEvalOrgName1;
    private String conEvalOrgName2;
    private Long conEvalOrgId1;
    private Long conEvalOrgId2;
    private java.util.Date conFinishTime1;
    private java.util.Date conFinishTime2;
    private String controlEvidenceId1;
    private String controlEvidenceId2;
    private String evidence;
    private Long commitment;
    private String remark;
    private cn.belrilia.modules.datacentre.entity.Company currentCompany;
    private cn.belrilia.modules.health.entity.base.staff.StaffInfo staffInfo;
}
