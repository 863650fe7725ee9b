// Stand-in for cn.belrilia.modules.health.entity.sys.SysUserTip, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys;

import lombok.Data;

@Data
public class SysUserTip implements java.io.Serializable {
    private Long userId;
    private Integer controlNotif;
    private Integer controlNotifYear;
}
