// Stand-in for cn.belrilia.modules.health.compliance.vo.ComplianceItemInfoVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.vo;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import java.util.List;
import lombok.Data;

/** 一个合规项的填报数据 */
@Data
public class ComplianceItemInfoVo implements java.io.Serializable {
    private Long complianceId;
    private String code;
    private List<ComplianceCompanyItemdata> itemdata;
}
