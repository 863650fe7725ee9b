// Stand-in for cn.belrilia.modules.datacentre.provider.apps.protective.IProtectListService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.apps.protective;

import cn.belrilia.modules.datacentre.model.apps.protective.ProtectModel;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectSechModel;

/** 数据中心的呼吸防护推荐（与健康模块的同名接口不同） */
public interface IProtectListService {
    ProtectModel getProtectModelByHarm(ProtectSechModel model);
}
