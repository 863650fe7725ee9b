// Stand-in for cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo, absent outside code; a company's compliance record.
package cn.belrilia.modules.health.compliance.entity;

import java.util.*;
import lombok.Data;
import java.util.Date;
import java.math.BigDecimal;

@Data
public class ComplianceCompanyInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer status;
    private Date createDate;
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
    private Long updateBy;
    private Date updateDate;
}
