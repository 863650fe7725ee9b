// Stand-in for cn.belrilia.services.hfi.api.entity.CheckPlan, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.entity;

import java.util.Date;
import lombok.Data;

/** 检测计划：status 2 已完成 */
@Data
public class CheckPlan implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer status;
    private Date checkDateBegin;
    private Long createBy;
    private Long updateBy;
    private java.time.LocalDateTime updateDate;
    private java.time.LocalDateTime createDate;
    private Long targetStandardId;
    private Integer checkServiceType;
    private Integer checkFrom;
    private String checkReportFileIds;
    private Long checkType;
    private Integer editStatus;
    private Integer checkPlanType;
    private String checkWorkName;
    private Long projectAreaId;
    private Integer reportStatus;
    private java.time.LocalDateTime reportDate;
    private Long thirdOrgId;
    private Long deptId;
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

    @com.fasterxml.jackson.annotation.JsonSetter
    public void setCheckDateBegin(Date checkDateBegin) {
        this.checkDateBegin = checkDateBegin;
    }

    /** 检测开始日期：旧调用方给 Date，新模型给 LocalDateTime */
    public void setCheckDateBegin(Object begin) {
        this.checkDateBegin = begin instanceof java.time.LocalDateTime t ? Date.from(t.atZone(java.time.ZoneId.systemDefault()).toInstant())
                : begin == null ? null : cn.hutool.core.convert.Convert.toDate(begin);
    }
    private Boolean delFlag;
    private String checkDateStr;
    private String checkReportName;
    private Integer overPoints;

    /** 超标点数：由该检测的结果统计 */
    public Integer getOverPoints() {
        return id == null ? 0 : cn.belrilia.stub.MemoryStore.list(CheckResult.class, r -> id.equals(r.getCheckPlanId()) && Boolean.TRUE.equals(r.getIsOver())).size();
    }
}
