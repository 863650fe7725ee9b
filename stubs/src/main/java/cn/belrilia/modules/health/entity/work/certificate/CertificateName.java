// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateName, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import lombok.Data;
import java.util.*;

/** 证书名称 */
@Data
public class CertificateName implements java.io.Serializable {
    private Long id;
    private String name;
    private Long cid;
    private Byte nameType;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
