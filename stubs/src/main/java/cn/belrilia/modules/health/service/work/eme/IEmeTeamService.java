// Stand-in for cn.belrilia.modules.health.service.work.eme.IEmeTeamService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.modules.health.entity.work.eme.EmeTeam;

public interface IEmeTeamService {
    EmeTeam getEmeTeamByCid(Long cid);
    EmeTeam add(EmeTeam team, Long staffId, Long cid);
    EmeTeam getById(Long id);
    void update(EmeTeam team, Long staffId);
}
