// Stand-in for cn.belrilia.modules.health.service.work.eme.IEmeRescueTeamService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeam;
import java.util.List;

public interface IEmeRescueTeamService {
    boolean getExistsByAsc(Long cid);
    EmeRescueTeam add(EmeRescueTeam record, Long staffId, Long cid);
    List<EmeRescueTeam> getEmeRescueTeamListByAsc(Long cid);
    EmeRescueTeam getById(Long id);
    void update(EmeRescueTeam record, Long staffId);
}
