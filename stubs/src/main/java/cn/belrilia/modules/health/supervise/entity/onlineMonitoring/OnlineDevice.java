// Stand-in for cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import java.util.Date;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/** 在线设备：type "1"/"2" 监测设备 "3" 摄像头 */
@Data
public class OnlineDevice implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String deviceName;
    private String type;
    /** 设备编号（同一粉尘仪的总尘、呼尘两路为两条记录，编号相同） */
    private String deviceNo;
    /** 数据类型，见 DataTypeEnum */
    private String dataType;
    private Long factorId;
    /** 关联的摄像头 id */
    private Long cameraId;
    private String installPosition;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date installDate;
    /** 最新监测值 */
    private String monitorData;
    private String videoAddress;
    private String liveAddress;
    private String appId;
    private String appSecret;
    private Long updateBy;
    private Date updateDate;
}
