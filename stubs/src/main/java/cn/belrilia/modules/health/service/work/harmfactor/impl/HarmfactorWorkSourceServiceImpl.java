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
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.services.hfi.api.model.CheckResultParseQueryModel;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileVo;
import cn.belrilia.services.hfi.api.service.impl.CheckResultParseServiceImpl;

@Primary
@DubboService
public class HarmfactorWorkSourceServiceImpl implements IHarmfactorWorkSourceService {

    /** 岗位的危害因素（含检测 id、危害源） */
    @Override
    public List<WorkHarmFactorVo> getWorkHarmFactorVos(Long cid, Long workId) {
        return MemoryStore.list(WorkHarmFactorVo.class, v -> Objects.equals(cid, v.getCid()) && Objects.equals(workId, v.getWorkId()))
                .stream().map(v -> BeanUtil.copyProperties(v, WorkHarmFactorVo.class)).collect(Collectors.toList());
    }

    /** 企业全部岗位危害因素检测点（可修改的新列表）：另加检测关联页存的岗位关联（因素取该检测在该点的结果）与岗位危害因素页的检测关联（来源为采样点） */
    @Override
    public List<WorkHarmFactorCheckPointVo> getAllWorkHarmFactorVos(Long cid) {
        List<WorkHarmFactorCheckPointVo> list = MemoryStore.list(WorkHarmFactorCheckPointVo.class, v -> Objects.equals(v.getCid(), cid));
        CheckResultParseQueryModel q = new CheckResultParseQueryModel();
        q.setCid(cid);
        List<CheckRecordFileVo> results = new CheckResultParseServiceImpl().queryCheckRecordFileVos(q);
        for (HarmfactorWorkAreaSourceVo s : MemoryStore.list(HarmfactorWorkAreaSourceVo.class, s -> Objects.equals(s.getCid(), cid) && s.getWorkId() != null && s.getCheckPlanId() != null)) {
            results.stream().filter(r -> s.getCheckPlanId().equals(r.getCheckId()) && Objects.equals(s.getCheckPoint(), r.getCheckPointName()) && r.getFactorId() != null)
                    .map(r -> point(cid, s.getWorkId(), Long.valueOf(r.getFactorId()), r.getFactorName(), s.getCheckPlanId(), s.getCheckPoint())).distinct().forEach(list::add);
        }
        MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(h.getCid(), cid) && h.getCheckPlanId() != null && h.getHarmId() != null)
                .forEach(h -> list.add(point(cid, h.getWorkId(), h.getHarmId(), h.getHarmName(), h.getCheckPlanId(), h.getHazardSource())));
        return list;
    }

    private static WorkHarmFactorCheckPointVo point(Long cid, Long workId, Long harmId, String harmName, Long checkId, String checkPoint) {
        WorkHarmFactorCheckPointVo v = new WorkHarmFactorCheckPointVo();
        v.setCid(cid);
        v.setWorkId(workId);
        v.setWorkName(Optional.ofNullable(MemoryStore.get(WorkRoleInfo.class, workId)).map(WorkRoleInfo::getWorkName).orElse(null));
        v.setHarmId(harmId);
        v.setHarmName(harmName);
        v.setCheckId(checkId);
        v.setCheckPoint(checkPoint);
        return v;
    }

    /** 岗位关联与场所关联同表存放（areaName 为空的是岗位关联） */
    @Override
    public void delHarmfactorWorkSourceByCheckPlanId(Long checkPlanId, Long loginStaffId) {
        MemoryStore.list(HarmfactorWorkAreaSourceVo.class, s -> Objects.equals(s.getCheckPlanId(), checkPlanId) && s.getAreaName() == null)
                .forEach(s -> MemoryStore.delete(HarmfactorWorkAreaSourceVo.class, s.getId()));
    }
}
