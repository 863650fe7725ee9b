// Stand-in for the back-end IHarmfactorWorkSourceService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkSourceService;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 岗位与危害因素来源（检测点关联） */
@Primary
@DubboService
public class HarmfactorWorkSourceServiceImpl implements IHarmfactorWorkSourceService {

    /** 岗位关联与场所关联同表存放（areaName 为空的是岗位关联） */
    @Override
    public void delHarmfactorWorkSourceByCheckPlanId(Long checkPlanId, Long loginStaffId) {
        MemoryStore.list(HarmfactorWorkAreaSourceVo.class, s -> Objects.equals(s.getCheckPlanId(), checkPlanId) && s.getAreaName() == null)
                .forEach(s -> MemoryStore.delete(HarmfactorWorkAreaSourceVo.class, s.getId()));
    }
}
