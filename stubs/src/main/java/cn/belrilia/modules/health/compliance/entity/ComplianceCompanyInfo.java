// Stand-in for cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.entity;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/** 企业合规信息：status 0 填报中 1 合规（已提交） 3 已退出；step 当前步骤 */
@Data
public class ComplianceCompanyInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer status;
    private BigDecimal complianceScore;
    private Byte step;
    private String evaluaterName;
    private String evaluaterTel;
    private String companyManager;
    private String companyManagerDuty;
    private String occManagerName;
    private String occManagerDuty;
    private Boolean firstTimeInPromisepage;
    private Date submitDate;
    private Integer exitItemNum;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
