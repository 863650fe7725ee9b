// Stand-in for cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.system.riskFactors;

import java.util.List;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;

public interface IHarmFactorService {
    HarmFactor getThisById(Long id);
    List<HarmFactor> getHarmByIds(String ids);
}
