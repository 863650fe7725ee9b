// Stand-in for cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.company;

import java.util.*;
import lombok.Data;

@Data
public class CompanyFunctionalOrganizationMember implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long funOrgId;
    private Long staffId;
    private String staffName;
    private Boolean isValid;
}
