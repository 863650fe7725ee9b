// Stand-in for the back-end IHarmfactorWorkSourceService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkSourceService;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorCheckPointVo;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 岗位危害因素来源 */
@Primary
@DubboService
public class HarmfactorWorkSourceServiceImpl implements IHarmfactorWorkSourceService {

    /** 企业全部岗位危害因素检测点（可修改的新列表） */
    @Override
    public List<WorkHarmFactorCheckPointVo> getAllWorkHarmFactorVos(Long cid) {
        return MemoryStore.list(WorkHarmFactorCheckPointVo.class, v -> Objects.equals(v.getCid(), cid));
    }
}
