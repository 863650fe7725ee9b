// Stand-in for cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgQualificationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.service.org;

import java.util.List;
import com.github.pagehelper.PageInfo;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgQualification;

/** 第三方机构资质 */
public interface IThirdOrgQualificationService {
    String getHealthCheckQualificationFileIdsByOrgIds(List<Long> orgIds);
    PageInfo<ThirdOrgQualification> queryPage(JqGridParam param, Long orgId, Integer qType);
}
