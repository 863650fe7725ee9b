// Stand-in for cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.system.riskFactors;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import java.util.List;


import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;

public interface IHarmFactorService {
    HarmFactor getThisById(Long id);
    void addCustomHarm(HarmFactor harmFactor, Long loginStaffId);
    List<HarmModel> getListByInitials(String arg0, String type, String keyword);
}
