// Stand-in for cn.belrilia.modules.health.entity.sys.SecRole, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys;

import lombok.Data;

@Data
public class SecRole implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String rolename;
    private String description;
    /** 查询的用户是否拥有该角色（getListByQuery 填写） */
    private Boolean checked;
}
