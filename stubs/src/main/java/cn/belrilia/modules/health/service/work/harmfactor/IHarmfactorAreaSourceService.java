// Stand-in for cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaSourceService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.harmfactor;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import java.util.Map;


public interface IHarmfactorAreaSourceService {
    void delHarmfactorAreaSourceByCheckPlanId(Long id, Long loginStaffId);
    Map<String, HarmfactorWorkAreaSourceVo> importAreaHarmRelation(String ossfile, Long loginStaffId, Long orgId, Long cid);
}
