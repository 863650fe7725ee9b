// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import java.util.Date;
import lombok.Data;
import java.util.*;
import org.springframework.format.annotation.DateTimeFormat;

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
    private Long certId;
    private Long nameId;
    private String name;
    private String issuingAuthority;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date certCreateDate;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date validityDate;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date repeatData;
    private String repeatNote;
    private Byte expireDeal;
    private String deviceName;
    private List<CertificateFiles> files;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
