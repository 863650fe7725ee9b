/*
 * Static pass-through that returns the organization name OrganizationUtil finds for an id.
 */
package cn.belrilia.web.taglibs;

import cn.belrilia.web.util.OrganizationUtil;

public class CompanyOrganizationTag {
    public static String getOrgName(Long orgId) {
        return OrganizationUtil.getOrgName(orgId);
    }
}
