// Stand-in for cn.belrilia.modules.health.bind.entity.SysUserBind, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.bind.entity;

import lombok.Data;

@Data
public class SysUserBind implements java.io.Serializable {
    private Long userId;
    private Long cid;
    private Integer systemWide;
    private String bindTel;
    private String bindName;
}
