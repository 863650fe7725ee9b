// Stand-in for cn.belrilia.modules.health.entity.base.device.CameraRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;
import lombok.Data;

/** 摄像机人脸识别通行记录（datetime 为秒） */
@Data
public class CameraRecord implements java.io.Serializable {
    private Long id;
    private String mac;
    private String faceId;
    private String name;
    private Long datetime;
    private String image;
    private String bgImage;
    private Boolean isValid;
    private Date createDate;
    private Date updateDate;
    private Long createBy;
    private Long updateBy;
}
