// Stand-in for cn.belrilia.modules.health.entity.sys.SysUserLogin, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys;

import lombok.Data;

@Data
public class SysUserLogin implements java.io.Serializable {
    private String token;
    private Long cid;
    private Long userId;
}
