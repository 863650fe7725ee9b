// Stand-in for cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskExposeEvaluateVo, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.pojo.vo.riskev;

import java.util.Date;
import lombok.Data;

/** 小微企业暴露风险评估列表行 */
@Data
public class MicroCompanyRiskExposeEvaluateVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long orgId;
    private String orgName;
    private String projectName;
    private Integer reportStatus;
    private Date reportDate;
    private String redundantSourceTablesIds;
    private Integer tableType;
    private String orgName1;
    private Integer reportStatus1;
    private String orgName2;
    private Integer reportStatus2;
}
