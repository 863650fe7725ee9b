/*
 * Builds the paged organization queries used by the list and export endpoints. Each public method
 * first fills the model's server-controlled fields from the current company's area and fixed
 * flags, sets any type-specific filters, then calls the remote organization service. The model is
 * changed in place, so callers see the rewritten values afterwards.
 */
package cn.belrilia.web.controller.thirdorg;

import cn.belrilia.modules.health.thirdOrganization.model.org.OrgQueryParamModel;
import cn.belrilia.modules.health.thirdOrganization.model.org.SuperviseOrgListVo;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.PageInfo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

@Component
public class ThirdOrgManageControllerHelper extends BaseOrgController {
    
    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;
    
    public PageInfo<SuperviseOrgListVo> examOrgPageInfo(OrgQueryParamModel queryModel) {
        fillQueryModelData(queryModel);
        queryModel.setOrgTypes("2");
        // Only the exam query also limits results to enabled, non-test organizations.
        queryModel.setIsEnable(true);
        queryModel.setTestData(false);
        return thirdOrganizationService.queryPage(queryModel);
    }

    public PageInfo<SuperviseOrgListVo> detectionOrgPageInfo(OrgQueryParamModel queryModel) {
        fillQueryModelData(queryModel);
        queryModel.setOrgTypes("1");
        return thirdOrganizationService.queryPageAndServiceRange(queryModel);
    }

    public PageInfo<SuperviseOrgListVo> trainOrgPageInfo(OrgQueryParamModel queryModel) {
        fillQueryModelData(queryModel);
        queryModel.setOrgTypes("6");
        return thirdOrganizationService.queryPage(queryModel);
    }

    public PageInfo<SuperviseOrgListVo> orgPageInfo(OrgQueryParamModel queryModel) {
        fillQueryModelData(queryModel);
        // No type is set here, so the caller's orgTypes is used unchanged.
        return thirdOrganizationService.queryPage(queryModel);
    }

    /**
     * 对queryModel中的不能由前端传过来的字段进行数据填充
     */
    private void fillQueryModelData(OrgQueryParamModel queryModel) {
        // 当前用户企业所在区域
        AreaModel areaModel = this.getCurrentComArea();

        // 当前登录用户所属区域
        Long loginUserAreaId = areaModel.getAreaId();

        // Every value set from here on overwrites whatever the request bound, so area, province,
        // cid and the flags always come from the server, not the client.
        queryModel.setLoginUserAreaId(loginUserAreaId);

        // 非超级用户
        queryModel.setIsSuperUser(false);

        // 防止客户端传过来cid=0,然后用于查询sql中直接使用cid剋查出所有数据
        queryModel.setCid(null);

        // 当前用户企业所在的省份ID
        queryModel.setProvinceId(areaModel.getProvinceId());

        // 当前区域机构
        queryModel.setCanServiceInCurrentArea(true);

        // 业务状态正常
        queryModel.setBusinessStatus((byte) 1);

        queryModel.setUnLogout(true);

        queryModel.setZjServiceOrg(true);
    }
}
