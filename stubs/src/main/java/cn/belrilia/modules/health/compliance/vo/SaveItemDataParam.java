// Stand-in for cn.belrilia.modules.health.compliance.vo.SaveItemDataParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.compliance.enums.SourceEnum;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import lombok.Data;

/** 承诺内容保存参数 */
@Data
public class SaveItemDataParam implements java.io.Serializable {
    private List<ComplianceCompanyItemdata> itemdata;
}
