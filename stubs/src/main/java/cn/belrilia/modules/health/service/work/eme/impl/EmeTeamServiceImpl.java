// Stand-in for the back-end IEmeTeamService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.eme.impl;

import cn.belrilia.modules.health.entity.work.eme.EmeTeam;
import cn.belrilia.modules.health.service.work.eme.IEmeTeamService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.Scope;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class EmeTeamServiceImpl implements IEmeTeamService {

    /** 企业的应急领导机构；没有时返回空对象（无 id） */
    @Override
    public EmeTeam getEmeTeamByCid(Long cid) {
        EmeTeam t = MemoryStore.findOne(EmeTeam.class, x -> Scope.of(x, cid));
        return t == null ? new EmeTeam() : getById(t.getId());
    }

    @Override
    public EmeTeam add(EmeTeam team, Long staffId, Long cid) {
        team.setCid(cid);
        team.setCreateBy(staffId);
        return getById(MemoryStore.save(team).getId());
    }

    @Override
    public EmeTeam getById(Long id) {
        return MemoryStore.copyOf(EmeTeam.class, id);
    }

    @Override
    public void update(EmeTeam team, Long staffId) {
        team.setUpdateBy(staffId);
        MemoryStore.update(team);
    }
}
