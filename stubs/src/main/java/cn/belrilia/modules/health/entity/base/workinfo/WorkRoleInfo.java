// Stand-in for cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.workinfo;

import lombok.Data;

@Data
public class WorkRoleInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long orgId;
    private String workName;
    private Boolean isValid;
    private String idStr;
}
