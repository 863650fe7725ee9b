// Stand-in for cn.belrilia.modules.health.service.work.reform.ICompanyRiskProspectService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.modules.health.entity.work.reform.vo.CompanyTipsVo;
import java.util.List;

public interface ICompanyRiskProspectService {
    List<CompanyTipsVo> getCompanyTips(Long cid, Integer scene);
}
