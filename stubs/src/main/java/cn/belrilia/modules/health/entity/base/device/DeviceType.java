// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceType, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;
import lombok.Data;

/** 设备设施分类（树形，pid 为上级分类） */
@Data
public class DeviceType implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long pid;
    private String typeName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
