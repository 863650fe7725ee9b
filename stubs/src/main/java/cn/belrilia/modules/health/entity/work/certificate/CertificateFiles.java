// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateFiles, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import java.util.*;
import lombok.Data;

@Data
public class CertificateFiles implements java.io.Serializable {
    private Long id;
    private Long cerId;
    private Byte cerType;
    private Long fileId;
    private String fileName;
    private String fileUrl;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Long certId;
}
