// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;
import lombok.Data;

/** 设备设施 */
@Data
public class DeviceInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long typeId;
    private String deviceName;
    private String deviceNo;
    private String deviceModel;
    private Integer deviceState;
    private Boolean isProtection;
    private Boolean isCommonly;
    private Long installAreaId;
    private Long useAreaId;
    private Long deptId;
    private Long managerId;
    private Date scrapTime;
    private Boolean isSpecial;
    private Boolean isRadiation;
    private DeviceSpecial special = new DeviceSpecial();
    private String workrolenames;
    private String harmNames;
    private Byte ifIgnore;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
