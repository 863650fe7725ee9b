// Stand-in for cn.belrilia.modules.datacentre.provider.apps.protective.IRoleDefenderRecommendService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.apps.protective;

import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.datacentre.model.apps.protective.RoleDefenderRecommendModel;
import cn.belrilia.modules.datacentre.model.apps.protective.RoleDefenderRecommendSeachModel;

public interface IRoleDefenderRecommendService {
    PageInfo<RoleDefenderRecommendModel> getModelListByKeyword(RoleDefenderRecommendSeachModel model);
}
