// Stand-in for cn.belrilia.modules.health.vo.work.certificate.CertificateStaffDetailVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.certificate;

import java.util.*;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import lombok.Data;

@Data
public class CertificateStaffDetailVo implements java.io.Serializable {
    private Long id;
    private Long nameId;
    private String certName;
    private Integer staffType;
    private Integer workType;
    private Integer workTypeDetail;
    private String staffTypeName;
    private Long staffId;
    private String staffName;
    private String sex;
    private String workNo;
    private String workNames;
    private String orgNames;
    private String issuingAuthority;
    private String certNo;
    private Date collectionDate;
    private Date certCreateDate;
    private Date validityDate;
    private Date repeatData;
    private List<CertificateFiles> files;
}
