// Stand-in for cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyRecordVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.vo;

import java.util.Date;
import lombok.Data;

/** 变更/过程记录 */
@Data
public class NewComplianceCompanyRecordVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long complianceId;
    private Integer recordType;
    private String recordTypeName;
    private String content;
    private Integer status;
    private Date createDate;
}
