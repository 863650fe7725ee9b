/*
 * Static pass-throughs that resolve a role name or a permission name from its id through
 * RolePermissionUtil.
 */
package cn.belrilia.web.taglibs;

import cn.belrilia.web.util.RolePermissionUtil;

/**
 * 角色和权限
 */
public class RolePermissionTag {
    public static String getRoleNameById(Long roleid){
        return RolePermissionUtil.getRoleNameById(roleid);
    }

    public static String getPermissionNameById(Long id){
        return RolePermissionUtil.getPermissionNameById(id);
    }

}
