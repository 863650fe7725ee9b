// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import java.util.*;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class CertificateStaffDetail implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long certId;
    private Long nameId;
    private String certName;
    private Long staffId;
    private String staffName;
    private Integer staffType;
    private Integer workType;
    private Integer workTypeDetail;
    private Byte status;
    private Byte dataSource;
    private String issuingAuthority;
    private String certNo;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date collectionDate;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date certCreateDate;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date validityDate;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date repeatData;
    private String repeatNote;
    private Byte expireDeal;
    private List<CertificateFiles> files;
    /** 批量编辑的各行（可含自身，不参与 toString/equals） */
    @lombok.ToString.Exclude
    @lombok.EqualsAndHashCode.Exclude
    private List<CertificateStaffDetail> staffs;
    private String certFiles;
    private String gender;
    private String detailIds;
    private List<Byte> statusList;
    private Boolean chooseCert;
    private Long memberId;
    private Long sourceId;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
