// Stand-in for cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgInfoDicService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.service.org;

import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import java.util.List;

public interface IThirdOrgInfoDicService {
    List<ThirdOrgInfoDic> getAll();
}
