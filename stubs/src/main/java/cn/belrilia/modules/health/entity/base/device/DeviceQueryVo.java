// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceQueryVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.*;
import lombok.Data;

@Data
public class DeviceQueryVo implements java.io.Serializable {
    private Boolean onlyCommonly;
    private Boolean isDefault;
    private Long defaultTypePid;
}
