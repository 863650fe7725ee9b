// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceListView, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import lombok.Data;
import java.util.*;

/** 设备设施列表视图（设备 + 分类名称；按年汇总时 years/deviceNum） */
@Data
@lombok.EqualsAndHashCode(callSuper = true)
public class DeviceListView extends DeviceInfo {
    private String typeName;
    private Long typePid;
    private String years;
    private Integer deviceNum;
    private String stateName;
    private Long id;
    private Long cid;
    private String orgId;
    private String name;
    private String deviceNo;
    private String model;
    private Long typeId;
    private Boolean isCommonly;
    private Boolean isValid;
}
