// Stand-in for the back-end IHarmfactorAreaService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class HarmfactorAreaServiceImpl implements IHarmfactorAreaService {

    /** 企业某区域的危害因素（harmId 非空时只取该因素） */
    @Override
    public List<HarmfactorAreaVo> listHarmfactorArea(Long cid, Long areaId, Long harmId) {
        return MemoryStore.list(HarmfactorAreaVo.class, h -> Objects.equals(cid, h.getCid()) && Objects.equals(areaId, h.getAreaId())
                && (harmId == null || harmId.equals(h.getHarmId())));
    }
}
