// Stand-in for the back-end IHarmfactorWorkService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class HarmfactorWorkServiceImpl implements IHarmfactorWorkService {

    /** 企业某岗位接触的危害因素 */
    @Override
    public List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(Long cid, Long workId) {
        return MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(cid, h.getCid()) && Objects.equals(workId, h.getWorkId()));
    }

    @Override
    public cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway getHarmfactorHccheckplanunderwayById(Long id) {
        return MemoryStore.copyOf(cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway.class, id);
    }
}
