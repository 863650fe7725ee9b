// Stand-in for cn.belrilia.modules.health.entity.sys.vo.SecPermissionParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.vo;

import lombok.Data;

/** 角色查询条件 */
@Data
public class SecPermissionParam implements java.io.Serializable {
    private Long cid;
    private Long userId;
}
