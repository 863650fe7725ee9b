// Stand-in for the back-end IEmeRescueTeamService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.eme.impl;

import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeam;
import cn.belrilia.modules.health.service.work.eme.IEmeRescueTeamService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.Scope;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class EmeRescueTeamServiceImpl implements IEmeRescueTeamService {

    @Override
    public boolean getExistsByAsc(Long cid) {
        return !getEmeRescueTeamListByAsc(cid).isEmpty();
    }

    @Override
    public EmeRescueTeam add(EmeRescueTeam record, Long staffId, Long cid) {
        record.setCid(cid);
        record.setCreateBy(staffId);
        return getById(MemoryStore.save(record).getId());
    }

    /** 企业的有效队伍，按创建先后 */
    @Override
    public List<EmeRescueTeam> getEmeRescueTeamListByAsc(Long cid) {
        return new ArrayList<>(MemoryStore.list(EmeRescueTeam.class, t -> Scope.of(t, cid)).stream()
                .sorted(Comparator.comparing(EmeRescueTeam::getId)).map(t -> getById(t.getId())).toList());
    }

    @Override
    public EmeRescueTeam getById(Long id) {
        return MemoryStore.copyOf(EmeRescueTeam.class, id);
    }

    @Override
    public void update(EmeRescueTeam record, Long staffId) {
        record.setUpdateBy(staffId);
        MemoryStore.update(record);
    }
}
