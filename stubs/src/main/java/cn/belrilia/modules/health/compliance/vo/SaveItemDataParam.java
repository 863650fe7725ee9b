// Stand-in for cn.belrilia.modules.health.compliance.vo.SaveItemDataParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.vo;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import java.util.List;
import lombok.Data;

/** 承诺内容保存参数 */
@Data
public class SaveItemDataParam implements java.io.Serializable {
    private List<ComplianceCompanyItemdata> itemdata;
}
