// Stand-in for cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.service.org;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;


public interface IThirdOrganizationService {
    ThirdOrganization getByName(String arg0);
}
