// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.util.Date;
import lombok.Data;

/** 危害因素定期检测计划 */
@Data
public class HcCheckPlan implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer year;
    private Date checkDate;
    private String planName;
    private Integer checkYear;
    /** 1 定期检测 2 评价 */
    private Byte checkType;
    private Integer status;
    private Boolean isInformed;
    private String checkWorkNo;
    private String checkWorkName;
    private Date checkTime;
    private String checkTypeName;
    private Long manager;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private java.util.Date checkTimeBegin;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private java.util.Date checkTimeEnd;
    private String checkReportName;
    private String checkEvaluateReportName;
    private Integer checkPlanType;
    private String reformItemIds;
    private Integer checkDataSource;
    private Long orgId;
    private Boolean isValid;
    private Long thirdOrgId;
    private Integer relevanceStatus;
    private Long createBy;
    private java.util.Date createDate;
}
