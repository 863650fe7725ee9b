/*
 * Resolves roles and permissions by id through two service beans taken from the Spring context at
 * class load. Each name lookup builds on the matching by-id lookup and returns null when no record
 * is found, so callers get null rather than an exception for an unknown id.
 */
package cn.belrilia.web.util;

import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.modules.health.entity.sys.SecPermission;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.service.sys.ISecPermissionService;
import cn.belrilia.modules.health.service.sys.ISecRoleService;

public class RolePermissionUtil {

    private static ISecRoleService roleService = SpringContextHolder.getBean(ISecRoleService.class);
    private static ISecPermissionService permissionService = SpringContextHolder.getBean(ISecPermissionService.class);
    private static final int CACHE_EXP = 3600 * 2;
    private static final String CACHE_SecRole__ITEMID_ = "SecRole_itemid_";
    private static final String CACHE_SecPermission_ITEMID_ = "SecPermission_itemid_";

    /**
     * Unlike the organisation and staff lookups, a null or zero id is passed to the service
     * unchanged.
     */
    public static SecRole getRoleById(Long roleid) {
        SecRole role = null;
        if (role == null) {
            role = roleService.getById(roleid);
            if (role == null) {
                return null;
            }

        }
        return role;
    }

    /**
     * Null when no role exists for the id; otherwise the role's name.
     */
    public static String getRoleNameById(Long roleid) {
        SecRole role = getRoleById(roleid);
        if (role != null) {
            return role.getRolename();
        }
        return null;
    }

    /**
     * Any id, including null, goes directly to the permission service.
     */
    public static SecPermission getPermissionById(Long id) {
        SecPermission record = null;
        if (record == null) {
            record = permissionService.getById(id);
            if (record == null) {
                return null;
            }
        }
        return record;
    }

    /**
     * Null when no permission exists for the id; otherwise the permission's name.
     */
    public static String getPermissionNameById(Long id) {
        SecPermission record = getPermissionById(id);
        if (record != null) {
            return record.getPermissionName();
        }
        return null;
    }

    public static void clearRoleCache(Long id) {
    }

    public static void clearPermissionCache(Integer id) {

    }
}
