// Stand-in for the back-end IHarmfactorWorkSourceService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkSourceService;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorVo;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorCheckPointVo;
import java.util.List;
import java.util.Objects;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;

@Primary
@DubboService
public class HarmfactorWorkSourceServiceImpl implements IHarmfactorWorkSourceService {

    /** 岗位的危害因素（含检测 id、危害源） */
    @Override
    public List<WorkHarmFactorVo> getWorkHarmFactorVos(Long cid, Long workId) {
        return MemoryStore.list(WorkHarmFactorVo.class, v -> Objects.equals(cid, v.getCid()) && Objects.equals(workId, v.getWorkId()))
                .stream().map(v -> BeanUtil.copyProperties(v, WorkHarmFactorVo.class)).collect(Collectors.toList());
    }

    /** 企业全部岗位危害因素检测点（可修改的新列表） */
    @Override
    public List<WorkHarmFactorCheckPointVo> getAllWorkHarmFactorVos(Long cid) {
        return MemoryStore.list(WorkHarmFactorCheckPointVo.class, v -> Objects.equals(v.getCid(), cid));
    }

    /** 岗位关联与场所关联同表存放（areaName 为空的是岗位关联） */
    @Override
    public void delHarmfactorWorkSourceByCheckPlanId(Long checkPlanId, Long loginStaffId) {
        MemoryStore.list(HarmfactorWorkAreaSourceVo.class, s -> Objects.equals(s.getCheckPlanId(), checkPlanId) && s.getAreaName() == null)
                .forEach(s -> MemoryStore.delete(HarmfactorWorkAreaSourceVo.class, s.getId()));
    }
}
