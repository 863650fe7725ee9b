// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import java.util.Date;
import lombok.Data;

/** 设备证书明细 */
@Data
public class CertificateDeviceDetail implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long deviceId;
    private String certName;
    private String certNo;
    private Date validDate;
    private Long fileId;
    private Boolean isValid;
}
