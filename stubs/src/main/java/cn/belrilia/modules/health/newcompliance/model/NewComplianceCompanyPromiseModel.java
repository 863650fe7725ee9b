// Stand-in for cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyPromiseModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.model;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import java.util.List;
import lombok.Data;

/** 承诺数据 */
@Data
public class NewComplianceCompanyPromiseModel implements java.io.Serializable {
    private Long complianceId;
    private Long cid;
    private String companyName;
    private String evaluaterName;
    private String evaluaterTel;
    private String companyManager;
    private String companyManagerDuty;
    private String occManagerName;
    private String occManagerDuty;
    private List<NewComplianceCompanyItemdata> itemdata;
}
