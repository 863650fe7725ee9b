// Stand-in for cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyProcessRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.entity;

import java.util.Date;
import lombok.Data;

/** 合规办理过程记录（异议/审核） */
@Data
public class NewComplianceCompanyProcessRecord implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long complianceId;
    private Long itemcodeId;
    private String content;
    private String proveFile;
    private Integer status;
    private Long createBy;
    private Date createDate;
}
