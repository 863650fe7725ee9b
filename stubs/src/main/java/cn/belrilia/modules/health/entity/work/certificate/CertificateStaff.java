// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateStaff, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import java.util.Date;
import lombok.Data;
import java.util.*;

/** 人员证书：certId 12 主要负责人 13 管理人员 */
@Data
public class CertificateStaff implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long certId;
    private String staffName;
    private Date validDate;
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
