// Stand-in for cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.entity;

import java.util.Date;
import lombok.Data;

/** 承诺内容填报数据：一个合规项（itemCode）下一个小项（itemcodeId）的一个字段；contentType 所属承诺内容分组 */
@Data
public class ComplianceCompanyItemdata implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long complianceId;
    private String itemCode;
    private Long itemcodeId;
    private String fieldName;
    private String resultData;
    private String contentType;
    private Date updateDate;
}
