/*
 * Looks up company organisations through a service bean taken from the Spring context when the
 * class is first loaded, so the class must not be touched before the context is ready.
 * getOrganizationById filters out null and zero ids before querying; getOrgName hands the id
 * straight to the service.
 */
package cn.belrilia.web.util;

import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;

public class OrganizationUtil {

    private static ICompanyOrganizationService organizationService = SpringContextHolder.getBean(ICompanyOrganizationService.class);
    private static final int CACHE_EXP = 3600*2;
    private static final String ITEM = "CompanyOrganization_";

    public static CompanyOrganization getOrganizationById(Long orgId) {
        // Zero is treated like null, as "no organisation", and the service is not called.
        if (orgId == null || orgId == 0) return null;
        CompanyOrganization org = null;

        if (org == null) {
            org = organizationService.getById(orgId);
            if (org == null) {
                return null;
            }
        }

        return org;
    }

    public static String getOrgName(Long orgId) {
        return organizationService.getOrgNameById(orgId);
    }

    public static void clearCache(CompanyOrganization org) {
        if (org == null) {
            return;
        }
    }



}
