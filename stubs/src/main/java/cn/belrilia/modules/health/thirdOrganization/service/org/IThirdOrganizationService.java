// Stand-in for cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.service.org;

import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgQueryParamModel;
import cn.belrilia.modules.health.thirdOrganization.model.org.SuperviseOrgListVo;
import com.github.pagehelper.PageInfo;

/** 第三方机构 */
public interface IThirdOrganizationService {
    ThirdOrganization getById(Long id);
    PageInfo<SuperviseOrgListVo> queryPage(OrgQueryParamModel param);
    PageInfo<SuperviseOrgListVo> queryPageAndServiceRange(OrgQueryParamModel param);
    ThirdOrganization getByName(String name);
    SuperviseOrgListVo getOrgDetailInfo(Long id);
}
