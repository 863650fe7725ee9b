// Stand-in for the back-end IEmeAccidentLevelService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.accident.impl;

import cn.belrilia.modules.health.entity.work.accident.EmeAccidentLevel;
import cn.belrilia.modules.health.service.work.accident.IEmeAccidentLevelService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.Scope;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class EmeAccidentLevelServiceImpl implements IEmeAccidentLevelService {

    /** 企业的事故等级 */
    @Override
    public List<EmeAccidentLevel> list(Long cid) {
        return MemoryStore.list(EmeAccidentLevel.class, l -> Objects.equals(cid, l.getCid()) && Scope.valid(l));
    }

    @Override
    public EmeAccidentLevel add(EmeAccidentLevel data, Long staffId, Long cid) {
        data.setCid(cid);
        data.setCreateBy(staffId);
        return MemoryStore.copyOf(EmeAccidentLevel.class, MemoryStore.save(data).getId());
    }

    /** 删除本企业的这些等级 */
    @Override
    public void deleteByIds(String ids, Long staffId, Long cid) {
        Scope.ids(ids).stream().filter(id -> MemoryStore.findOne(EmeAccidentLevel.class, l -> id.equals(l.getId()) && Objects.equals(cid, l.getCid())) != null)
                .forEach(id -> MemoryStore.delete(EmeAccidentLevel.class, id));
    }
}
