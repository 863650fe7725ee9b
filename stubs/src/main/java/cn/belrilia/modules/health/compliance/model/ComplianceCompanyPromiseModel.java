// Stand-in for cn.belrilia.modules.health.compliance.model.ComplianceCompanyPromiseModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.model;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import java.util.List;
import lombok.Data;

/** 承诺数据 */
@Data
public class ComplianceCompanyPromiseModel implements java.io.Serializable {
    private Long complianceId;
    private Long cid;
    private String companyName;
    private String evaluaterName;
    private String evaluaterTel;
    private String companyManager;
    private String companyManagerDuty;
    private String occManagerName;
    private String occManagerDuty;
    private List<ComplianceCompanyItemdata> itemdata;
}
