// Stand-in for cn.belrilia.modules.health.service.information.IBigTextService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.information;

import cn.belrilia.modules.health.entity.information.BigText;

public interface IBigTextService {
    BigText getById(Long id);
}
