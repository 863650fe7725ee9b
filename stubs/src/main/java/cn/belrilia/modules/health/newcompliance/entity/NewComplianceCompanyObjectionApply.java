// Stand-in for cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.entity;

import java.util.Date;
import lombok.Data;

/** 企业申诉/监管异议：applyType 2 企业申诉；status 1 处理中 2 已终止 3 已处理 */
@Data
public class NewComplianceCompanyObjectionApply implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long complianceId;
    private Long itemcodeId;
    private Integer applyType;
    private Integer status;
    private String reason;
    private String proveFile;
    private Date productionTime;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
