// Stand-in for cn.belrilia.modules.datacentre.provider.system.riskFactors.IRiskFactorsProvideByPlatformService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.system.riskFactors;

import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import java.util.List;

public interface IRiskFactorsProvideByPlatformService {
    List<HarmModel> getListByGBZ(String harmTypes, String keyword);
    com.github.pagehelper.PageInfo<HarmModel> getHazardListByHXFC(cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmSeachModel model);
    HarmModel getModelById(Long id);
}
