// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateStaff, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import java.util.*;
import lombok.Data;

@Data
public class CertificateStaff implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String orgId;
    private Long nameId;
    private String name;
    private String remark;
    private Integer staffNum;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
