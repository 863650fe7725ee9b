/*
 * Resolves staff display text from a staff id through StaffUtil: an organisation-and-name string
 * with a fallback default, or the full name. It also passes through a staff count.
 */
package cn.belrilia.web.taglibs;

import cn.belrilia.web.util.StaffUtil;

import org.springframework.util.StringUtils;

/**
 * 员工tag
 */
public class StaffTag {

    public static String getStaffOrgAndName(Long staffId) {
        return getStaffOrgAndName2(staffId, "");
    }

    /**
     * A null id returns defaultValue without a lookup, as does a null or empty result;
     * getStaffOrgAndName passes an empty string as the default.
     */
    public static String getStaffOrgAndName2(Long staffId, String defaultValue) {
        if (staffId == null) return defaultValue;
        String orgAndName = StaffUtil.getStaffNameOrgByStaffId(staffId);
        if (StringUtils.isEmpty(orgAndName)) return defaultValue;
        return orgAndName;
    }

    /**
     * 通过员工ID得到员工名称
     *
     * @param staffId
     * @return
     */
    public static String getStaffName(Long staffId) {
        // A null id short-circuits to null, so StaffUtil is not called.
        if(staffId==null){
            return null;
        }
        String staffName = StaffUtil.getStaffFullNameById(staffId);
        return staffName;
    }

    /**
     * @return Integer
     */
    public static Integer getCountStaffByCid() {
        return StaffUtil.getCountStaffByCid();
    }
}
