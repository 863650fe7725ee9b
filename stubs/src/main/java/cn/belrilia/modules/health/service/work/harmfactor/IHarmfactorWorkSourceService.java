// Stand-in for cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkSourceService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.harmfactor;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import java.util.*;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorVo;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorCheckPointVo;
import java.util.List;

public interface IHarmfactorWorkSourceService {
    List<WorkHarmFactorVo> getWorkHarmFactorVos(Long cid, Long workId);
    List<WorkHarmFactorCheckPointVo> getAllWorkHarmFactorVos(Long cid);
    void delHarmfactorWorkSourceByCheckPlanId(Long id, Long loginStaffId);
}
