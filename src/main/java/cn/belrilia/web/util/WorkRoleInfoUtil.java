/*
 * Resolves display names for posts and company areas through service beans that are looked up
 * once, when the class is initialized.
 */
package cn.belrilia.web.util;

import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;

/**
 * 岗位信息的工具类
 */
public class WorkRoleInfoUtil {

    private static IWorkRoleInfoService workRoleInfoService = SpringContextHolder.getBean(
            IWorkRoleInfoService.class);

    private static ICompanyAreaService companyAreaService = SpringContextHolder.getBean(
            ICompanyAreaService.class);

    private static ICompanyOrganizationService companyOrganizationService = SpringContextHolder.getBean(
            ICompanyOrganizationService.class);

    /**
     * 获取岗位名(前端页面组件显示用)
     */
    public static String getWorkRoleInfoName(Long workId) {
        // An invalid post has (已删除) prefixed to the name on the loaded object before that name is
        // returned; an unknown id gives null.
        WorkRoleInfo w = workRoleInfoService.getById(workId);
        if (w != null) {
            if (!w.getIsValid()) {
                w.setWorkName("(已删除)" + w.getWorkName());
            }
            return w.getWorkName();
        }

        return null;
    }
    
    /**
     * Builds no name itself; the post service returns a name that includes the organization.
     */
    public static String getWorkNameIncludeOrgName(Long workId){
        return workRoleInfoService.getWorkNameIncludeOrgName(workId);
    }

    /**
     * Full area name for a company area id, as built by the company area service.
     */
    public static String getFullCompanyAreaNames(Long cAreaId){
        return companyAreaService.getAreaFullName(cAreaId);
    }
}
