// Stand-in for cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkSourceService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.harmfactor;

import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorCheckPointVo;
import java.util.List;

public interface IHarmfactorWorkSourceService {
    List<WorkHarmFactorCheckPointVo> getAllWorkHarmFactorVos(Long cid);
}
