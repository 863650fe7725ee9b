// Stand-in for cn.belrilia.modules.health.service.base.material.IPmcMaterialEhsService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.modules.health.entity.base.material.PmcMaterialEhs;

public interface IPmcMaterialEhsService {
    PmcMaterialEhs getEhsByMatterId(Long cid, Long materialId);
    PmcMaterialEhs add(PmcMaterialEhs ehs, Long staffId, Long cid);
}
