// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

@Data
public class HcCheckPlan implements java.io.Serializable {
    private Long id;
    private String checkWorkNo;
    private Long manager;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private java.util.Date checkTimeBegin;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private java.util.Date checkTimeEnd;
    private Integer status;
    private String checkWorkName;
    private Long cid;
    private String checkReportName;
    private String checkEvaluateReportName;
    private Integer checkPlanType;
    private String reformItemIds;
    private Integer checkDataSource;
    private Long orgId;
    private Integer checkType;
    private Boolean isValid;
    private Long thirdOrgId;
    private Integer relevanceStatus;
    private Long createBy;
    private java.util.Date createDate;
}
