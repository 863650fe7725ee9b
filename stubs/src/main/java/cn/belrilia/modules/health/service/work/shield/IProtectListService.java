// Stand-in for cn.belrilia.modules.health.service.work.shield.IProtectListService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.modules.health.entity.work.shield.ProtectListClass;
import java.util.List;

public interface IProtectListService {
    List<ProtectListClass> getProtectClassList();
}
