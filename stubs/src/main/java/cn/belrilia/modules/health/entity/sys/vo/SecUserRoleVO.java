// Stand-in for cn.belrilia.modules.health.entity.sys.vo.SecUserRoleVO, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.vo;

import lombok.Data;

@Data
public class SecUserRoleVO implements java.io.Serializable {
    private String roleName;
    private String permissionCode;
    private Long parentId;
    private String permissionType;
}
