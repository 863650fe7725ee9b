// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateDevice, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import java.util.*;
import lombok.Data;

@Data
public class CertificateDevice implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String orgId;
    private Long deviceId;
    private String deviceName;
    private String deviceType;
    private String deviceModel;
    private String storageLocation;
    private String certStr;
    private Integer serialNum;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
