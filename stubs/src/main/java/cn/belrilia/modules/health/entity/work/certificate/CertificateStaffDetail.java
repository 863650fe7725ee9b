// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import lombok.Data;
import java.util.*;
import java.util.Date;
import org.springframework.format.annotation.DateTimeFormat;
import java.util.List;

/** 人员证书明细：certId 12 主要负责人 13 管理人员 */
@Data
public class CertificateStaffDetail implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long certId;
    private String staffName;
    private Long staffId;
    private String certificateName;
    private String certificateNo;
    private Date validDate;
    private Boolean isValid;
    private String certNo;
    private Date certCreateDate;
    private Date validityDate;
    private Long nameId;
    private String certName;
    private Integer staffType;
    private Integer workType;
    private Integer workTypeDetail;
    private Byte status;
    private Byte dataSource;
    private String issuingAuthority;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date collectionDate;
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
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
