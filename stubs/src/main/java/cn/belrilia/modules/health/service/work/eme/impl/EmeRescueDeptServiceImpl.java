// Stand-in for the back-end IEmeRescueDeptService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.eme.impl;

import cn.belrilia.modules.health.entity.work.eme.EmeRescueDept;
import cn.belrilia.modules.health.service.work.eme.IEmeRescueDeptService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.Scope;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class EmeRescueDeptServiceImpl implements IEmeRescueDeptService {

    /** 企业的应急职能部门记录（无则 null） */
    @Override
    public EmeRescueDept getRescueDeptByCid(Long cid) {
        EmeRescueDept d = MemoryStore.findOne(EmeRescueDept.class, x -> Objects.equals(cid, x.getCid()) && Scope.valid(x));
        return d == null ? null : getById(d.getId());
    }

    @Override
    public EmeRescueDept add(EmeRescueDept record, Long staffId, Long cid) {
        record.setCid(cid);
        record.setCreateBy(staffId);
        return getById(MemoryStore.save(record).getId());
    }

    @Override
    public void update(EmeRescueDept record, Long staffId) {
        record.setUpdateBy(staffId);
        MemoryStore.update(record);
    }

    @Override
    public EmeRescueDept getById(Long id) {
        return MemoryStore.copyOf(EmeRescueDept.class, id);
    }
}
