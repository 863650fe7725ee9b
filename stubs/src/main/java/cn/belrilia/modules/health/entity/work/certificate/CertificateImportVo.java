// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateImportVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import java.util.*;
import lombok.Data;

@Data
public class CertificateImportVo implements java.io.Serializable {
    private String staffName;
    private String workNo;
    private String certName;
    private String certNo;
    private String issuingAuthority;
    private Date certCreateDate;
    private Date validityDate;
    private Long cid;
    private Long staffId;
    private Long nameId;
    private Integer dataState;
    private String errorMsg;
}
