/*
 * Static pass-throughs to WorkRoleInfoUtil that turn a work id into its name, with or without the
 * organisation name, and turn an area id into full area names.
 */
package cn.belrilia.web.taglibs;

import cn.belrilia.web.util.WorkRoleInfoUtil;

public class WorkRoleInfoTag {
    public static String getWorkName(Long workId){
        return WorkRoleInfoUtil.getWorkRoleInfoName(workId);
    }

    public static String getWorkNameIncludeOrgName(Long workId) {return  WorkRoleInfoUtil.getWorkNameIncludeOrgName(workId);}

    public static String getFullCompanyAreaNames(Long areaId) {return  WorkRoleInfoUtil.getFullCompanyAreaNames(areaId);}

}
