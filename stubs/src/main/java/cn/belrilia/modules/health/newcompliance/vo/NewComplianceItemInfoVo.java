// Stand-in for cn.belrilia.modules.health.newcompliance.vo.NewComplianceItemInfoVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.vo;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import java.util.List;
import lombok.Data;

/** 一个合规项的填报数据 */
@Data
public class NewComplianceItemInfoVo implements java.io.Serializable {
    private Long complianceId;
    private String code;
    private List<NewComplianceCompanyItemdata> itemdata;
}
