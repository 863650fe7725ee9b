// Stand-in for cn.belrilia.modules.datacentre.provider.apps.wm.IWmRecommendpicService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.apps.wm;

import cn.belrilia.modules.datacentre.model.apps.WmModel;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommendpic;
import java.util.List;

public interface IWmRecommendpicService {
    WmModel getByHazardIds(String ids);
    List<WmRecommendpic> getPicsListByHazardIds(String ids);
}
