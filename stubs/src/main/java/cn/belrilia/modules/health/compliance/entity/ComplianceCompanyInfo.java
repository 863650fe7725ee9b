// Stand-in for cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo, absent outside code; a company's compliance record.
package cn.belrilia.modules.health.compliance.entity;

import java.util.*;
import lombok.Data;
import java.util.Date;

@Data
public class ComplianceCompanyInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer status;
    private Date createDate;
}
