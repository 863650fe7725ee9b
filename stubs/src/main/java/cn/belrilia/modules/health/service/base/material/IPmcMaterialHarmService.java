// Stand-in for cn.belrilia.modules.health.service.base.material.IPmcMaterialHarmService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.modules.health.entity.base.material.PmcMaterialHarm;
import java.util.List;

public interface IPmcMaterialHarmService {
    void adds(String[] harmFactorIds, Long materialId, Long staffId, Long cid);
    List<PmcMaterialHarm> getListByMaterialId(Long materialId);
    void delList(Long materialId, Long staffId);
    void delete(PmcMaterialHarm harm, Long staffId);
}
