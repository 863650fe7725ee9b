// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateCompany, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import java.util.Date;
import lombok.Data;
import java.util.*;
import org.springframework.format.annotation.DateTimeFormat;

/** 企业证照 */
@Data
public class CertificateCompany implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer certType;
    private String certNo;
    private String fileIds;
    private Date validityDate;
    private String orgId;
    private Long nameId;
    private String name;
    private String certificateNo;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date certCreateDate;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date repeatData;
    private String repeatNote;
    private Byte expireDeal;
    private List<CertificateFiles> files;
    private String fileStr;
    private String fileNames;
    private Integer serialNum;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
