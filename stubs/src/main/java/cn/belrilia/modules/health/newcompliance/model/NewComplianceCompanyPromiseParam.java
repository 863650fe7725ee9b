// Stand-in for cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyPromiseParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.model;

import lombok.Data;

/** 承诺/评估人员参数 */
@Data
public class NewComplianceCompanyPromiseParam implements java.io.Serializable {
    private Long complianceId;
    private String evaluaterName;
    private String evaluaterTel;
    private String companyManager;
    private String companyManagerDuty;
    private String occManagerName;
    private String occManagerDuty;
}
