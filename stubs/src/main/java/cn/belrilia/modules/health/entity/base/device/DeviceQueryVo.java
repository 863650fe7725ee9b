// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceQueryVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import lombok.Data;
import java.util.*;

/** 设备设施列表查询条件 */
@Data
public class DeviceQueryVo implements java.io.Serializable {
    private Boolean onlyCommonly;
    private Boolean isDefault;
    private Long defaultTypePid;
}
