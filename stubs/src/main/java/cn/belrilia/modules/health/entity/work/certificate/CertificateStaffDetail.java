// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail, absent outside code; a staff member's certificate.
package cn.belrilia.modules.health.entity.work.certificate;

import java.util.*;
import lombok.Data;

@Data
public class CertificateStaffDetail implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private String certificateName;
    private String certificateNo;
    private Date validDate;
    private Boolean isValid;
}
