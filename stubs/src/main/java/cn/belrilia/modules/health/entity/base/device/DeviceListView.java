// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceListView, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.*;
import lombok.Data;

@Data
public class DeviceListView implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String orgId;
    private String name;
    private String deviceNo;
    private String model;
    private Long typeId;
    private Long typePid;
    private String typeName;
    private Boolean isCommonly;
    private Boolean isValid;
}
