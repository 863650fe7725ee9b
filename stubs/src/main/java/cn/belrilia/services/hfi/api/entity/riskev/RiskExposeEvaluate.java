// Stand-in for cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.entity.riskev;

import java.util.Date;
import lombok.Data;
import java.time.LocalDateTime;

/** 职业病危害暴露风险评估：reportStatus 4 已审核；riskType 1 低风险；targetStandardId 1 2007 版 2 2019 版；needReport 需申报 */
@Data
public class RiskExposeEvaluate implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long orgId;
    private String orgName;
    private String projectName;
    private Long projectAreaId;
    private String redundantSourceTablesIds;
    private Integer reportStatus;
    private Long targetStandardId;
    private Long wandaZywsCheckId;
    private Integer riskType;
    private Boolean needReport;
    private Boolean fangSheComplete;
    private Date reportDate;
    private Integer workNum;
    private LocalDateTime checkDateEnd;
    /** 检测类型（2 定期检测 4 控制效果评价） */
    private Long checkType;
    private java.time.LocalDateTime checkDate;
}
