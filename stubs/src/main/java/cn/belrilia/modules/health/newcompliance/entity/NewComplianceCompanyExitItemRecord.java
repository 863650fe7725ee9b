// Stand-in for cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItemRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.entity;

import java.util.Date;
import lombok.Data;

/** 退出项数据变更记录 */
@Data
public class NewComplianceCompanyExitItemRecord implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long complianceId;
    private Integer itemType;
    private String content;
    private String proveFile;
    private Date createDate;
}
