// Stand-in for cn.belrilia.modules.health.newcompliance.vo.NewSaveItemDataParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.vo;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import java.util.List;
import lombok.Data;

/** 承诺内容保存参数 */
@Data
public class NewSaveItemDataParam implements java.io.Serializable {
    private List<NewComplianceCompanyItemdata> itemdata;
}
