// Stand-in for cn.belrilia.modules.health.service.work.eme.IEmeRescueDeptService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.modules.health.entity.work.eme.EmeRescueDept;

public interface IEmeRescueDeptService {
    EmeRescueDept getRescueDeptByCid(Long cid);
    EmeRescueDept add(EmeRescueDept record, Long staffId, Long cid);
    void update(EmeRescueDept record, Long staffId);
    EmeRescueDept getById(Long id);
}
