// Stand-in for cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.entity.riskev;

import java.util.Date;
import lombok.Data;

/** 小微企业职业病危害暴露风险评估 */
@Data
public class MicroCompanyRiskExposeEvaluate implements java.io.Serializable {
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
}
