/*
 * Provides the remote organization and area services shared by the third-party organization
 * controllers. It also resolves the logged-in user's company area by passing the company's area id
 * to the area service.
 */
package cn.belrilia.web.controller.thirdorg;

import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.web.util.UserUtils;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public abstract class BaseOrgController {
    @DubboReference
    protected IThirdOrganizationService thirdOrganizationService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    protected Logger logger = LoggerFactory.getLogger(getClass());

    protected AreaModel getCurrentComArea(){
        // The area id comes from the session's current company, not from any request parameter.
        Long area_Id = UserUtils.getCurrentCompany().getAreaId();
        return sysAreaProvideService.getAreaById(area_Id);
    }
}
