// Stand-in for cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.keyFactory;

import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;

public interface IKeyFactoryService {
    KeyFactory getByBusinessId(Long businessId);
    void approval(Long staffId, String staffName, String companyName, Long keyFactoryId, Integer status, String opinion);
}
