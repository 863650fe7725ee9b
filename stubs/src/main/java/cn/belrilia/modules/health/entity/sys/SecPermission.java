// Stand-in for cn.belrilia.modules.health.entity.sys.SecPermission, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys;

import lombok.Data;

@Data
public class SecPermission implements java.io.Serializable {
    private Long id;
    private String permissionName;
    private String permissionCode;
    private String permissionType;
}
