// Stand-in for cn.belrilia.modules.health.service.base.material.IPmcMaterialWorkroleService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.modules.health.entity.base.material.PmcMaterialWorkrole;
import java.util.List;

public interface IPmcMaterialWorkroleService {
    void adds(String[] workRoleIds, Long cid, Long staffId, Long usageId);
    List<PmcMaterialWorkrole> getListByUsageId(Long usageId);
    PmcMaterialWorkrole getById(Long id);
    void delete(PmcMaterialWorkrole work);
}
