// Stand-in for cn.belrilia.modules.health.service.work.accident.IEmeAccidentLevelService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.accident;

import cn.belrilia.modules.health.entity.work.accident.EmeAccidentLevel;
import java.util.List;

public interface IEmeAccidentLevelService {
    List<EmeAccidentLevel> list(Long cid);
    EmeAccidentLevel add(EmeAccidentLevel data, Long staffId, Long cid);
    void deleteByIds(String ids, Long staffId, Long cid);
}
