// Stand-in for the back-end role-permission link table (which SecPermission rows a SecRole grants).
package cn.belrilia.modules.health.service.sys.impl;

import lombok.Data;

/** 角色-权限关联 */
@Data
public class SecRolePermission implements java.io.Serializable {
    private Long id;
    private Long secRoleId;
    private Long secPermissionId;
}
