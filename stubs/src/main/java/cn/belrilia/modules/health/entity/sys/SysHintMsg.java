// Stand-in for cn.belrilia.modules.health.entity.sys.SysHintMsg, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys;

import lombok.Data;

@Data
public class SysHintMsg implements java.io.Serializable {
    private Long id;
    private Long userId;
    private Integer tag;
}
