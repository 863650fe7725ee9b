// Stand-in for cn.belrilia.modules.health.service.sys.ISysMaterialService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.modules.health.entity.sys.SysMaterial;
import java.util.List;

public interface ISysMaterialService {
    List<SysMaterial> getByKeyword(String keyword);
}
