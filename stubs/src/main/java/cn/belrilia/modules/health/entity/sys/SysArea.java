// Stand-in for cn.belrilia.modules.health.entity.sys.SysArea, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys;

import lombok.Data;

@Data
public class SysArea implements java.io.Serializable {
    private Long id;
}
