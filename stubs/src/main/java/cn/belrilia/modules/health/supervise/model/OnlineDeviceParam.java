// Stand-in for cn.belrilia.modules.health.supervise.model.OnlineDeviceParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.model;

import lombok.Data;

/** 设备查询参数：id 设备 id */
@Data
public class OnlineDeviceParam implements java.io.Serializable {
    private Long id;
    private String dataType;
    private Long factorId;
}
