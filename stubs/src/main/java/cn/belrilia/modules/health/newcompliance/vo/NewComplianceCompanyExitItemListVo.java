// Stand-in for cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemListVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.vo;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;
import java.util.List;
import lombok.Data;

/** 一类退出项及其申诉 */
@Data
public class NewComplianceCompanyExitItemListVo implements java.io.Serializable {
    private Integer type;
    private List<NewComplianceCompanyExitItemVo> itemList;
    private NewComplianceCompanyObjectionApply appealObj;
    private Boolean hasExititems;
}
