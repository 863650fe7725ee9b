// Stand-in for cn.belrilia.modules.health.entity.sys.SysThirdUser, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys;

import lombok.Data;

@Data
public class SysThirdUser implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String username;
    private Long sysUserId;
}
