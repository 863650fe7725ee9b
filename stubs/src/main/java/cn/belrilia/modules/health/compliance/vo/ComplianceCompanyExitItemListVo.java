// Stand-in for cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemListVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.vo;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import java.util.List;
import lombok.Data;

/** 一类退出项及其申诉 */
@Data
public class ComplianceCompanyExitItemListVo implements java.io.Serializable {
    private Integer type;
    private List<ComplianceCompanyExitItemVo> itemList;
    private ComplianceCompanyObjectionApply appealObj;
    private Boolean hasExititems;
}
