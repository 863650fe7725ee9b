// Stand-in for cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgQualificationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.service.org;

import com.github.pagehelper.PageInfo;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgQualification;

public interface IThirdOrgQualificationService {
    PageInfo<ThirdOrgQualification> queryPage(JqGridParam param, Long orgId, Integer qType);
}
