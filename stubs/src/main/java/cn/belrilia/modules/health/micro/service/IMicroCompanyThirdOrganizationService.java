// Stand-in for cn.belrilia.modules.health.micro.service.IMicroCompanyThirdOrganizationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyThirdOrganizationParam;
import cn.belrilia.modules.health.micro.vo.MicroCompanyThirdOrganizationVo;
import com.github.pagehelper.PageInfo;

/** 为小微企业服务的第三方机构 */
public interface IMicroCompanyThirdOrganizationService {
    PageInfo<MicroCompanyThirdOrganizationVo> getMicroCompanyThirdOrganizationPage(JqGridParam pageParam, MicroCompanyThirdOrganizationParam orgParam);
}
