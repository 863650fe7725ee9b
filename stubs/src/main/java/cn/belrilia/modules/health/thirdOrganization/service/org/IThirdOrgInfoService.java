// Stand-in for cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.service.org;

import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import java.util.List;

public interface IThirdOrgInfoService {
    List<ThirdOrgInfo> getByOrg(Long orgId);
}
