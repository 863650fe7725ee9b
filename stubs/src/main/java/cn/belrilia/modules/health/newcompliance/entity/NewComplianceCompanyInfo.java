// Stand-in for cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.entity;

import java.math.BigDecimal;
import lombok.Data;

/** 企业合规信息 */
@Data
public class NewComplianceCompanyInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer status;
    private BigDecimal complianceScore;
    private Integer complianceAccordingType;
    private Byte step;
    private String evaluaterName;
    private String evaluaterTel;
    private String companyManager;
    private String companyManagerDuty;
    private String occManagerName;
    private String occManagerDuty;
    private Boolean firstTimeInPromisepage;
    private java.util.Date submitDate;
    private Integer exitItemNum;
    /** 因整改逾期将退出合规的日期 */
    private java.util.Date reformOutDowndate;
    private Long createBy;
    private java.util.Date createDate;
    private Long updateBy;
    private java.util.Date updateDate;
}
