// Stand-in for cn.belrilia.modules.health.company.model.vo.CompanyPopupVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.company.model.vo;

import cn.belrilia.modules.health.company.model.CategoryInfo;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyTipsVo;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import java.util.List;
import lombok.Data;

/** 企业提醒弹窗：四部分各带显示标志 */
@Data
public class CompanyPopupVo implements java.io.Serializable {
    private Boolean categoryDisplay;
    private List<CategoryInfo> categoryDetails;
    private Boolean riskDisplay;
    private List<RiskListItemDataVo> riskDetails;
    private Boolean complianceDisplay;
    private NewComplianceCompanyInfo compliance;
    private Boolean companyTipsDisplay;
    private List<CompanyTipsVo> companyTips;
}
