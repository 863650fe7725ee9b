// Stand-in for cn.belrilia.services.hfi.api.entity.CheckPlan, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.entity;

import java.time.LocalDateTime;
import lombok.Data;

/** 检测计划：status 2 已完成 */
@Data
public class CheckPlan implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer status;
    private LocalDateTime checkDateBegin;
    private Boolean hasReform;
    private Boolean overStandard;
    /** 检测编号 */
    private String workNo;
    /** 检测类型 1-5 */
    private Long checkType;
    private Long deptId;
    /** 检测机构 */
    private Long thirdOrgId;
    private String thirdOrgName;
    private Long createBy;
    private Long updateBy;
    private java.time.LocalDateTime updateDate;
    private java.time.LocalDateTime createDate;
    private Long targetStandardId;
    private Integer checkServiceType;
    private Integer checkFrom;
    private String checkReportFileIds;
    private Integer editStatus;
    private Integer checkPlanType;
    private String checkWorkName;
    private Long projectAreaId;
    private Integer reportStatus;
    private java.time.LocalDateTime reportDate;
    private String registerName;
    private String[] checkReportNameFileIdArr;
    private String checkReportLocation;
    private String checkWorkNo;
    private String orgIds;
    private String lastCheckIds;
    private String reformIds;
    private Long evaluateId;
    private java.time.LocalDateTime giveReportDate;
    private java.time.LocalDateTime checkDateEnd;
    private String[] checkPointMapFileIdsArr;
    private String[] evaluateOrCheckFileFileIdArr;
    private String[] checkResultCertificateFileIdsArr;
    private String[] checkEvaluationReportFileIdsArr;
    private Boolean isValid;
    private Integer relevanceStatus;
    private String projectName;
    private String checkPointMapFileIds;
    private String contractFileIds;
    private String checkResultCertificateFileIds;
    private String checkEvaluationReportFileIds;

    private Boolean delFlag;
    private String checkDateStr;
    private String checkReportName;
    private Integer overPoints;

    /** 超标点数：由该检测的结果统计 */
    public Integer getOverPoints() {
        return id == null ? 0 : cn.belrilia.stub.MemoryStore.list(CheckResult.class, r -> id.equals(r.getCheckPlanId()) && Boolean.TRUE.equals(r.getIsOver())).size();
    }
}
