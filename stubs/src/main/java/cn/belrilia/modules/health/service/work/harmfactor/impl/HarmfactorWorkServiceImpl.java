// Stand-in for the back-end IHarmfactorWorkService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class HarmfactorWorkServiceImpl implements IHarmfactorWorkService {

    /** 接触危害因素的人数：在接害岗位上的有效员工（去重） */
    @Override
    public Integer getOccupationalStaffNumByCid(Long cid) {
        java.util.Set<Long> works = MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(cid, h.getCid())).stream().map(HarmfactorWorkSourceInfoVo::getWorkId).collect(Collectors.toSet());
        return (int) MemoryStore.list(StaffWorkRole.class, r -> Objects.equals(cid, r.getCid()) && works.contains(r.getWorkRoleId())).stream()
                .map(r -> MemoryStore.get(StaffInfo.class, r.getStaffId())).filter(s -> s != null && !Boolean.FALSE.equals(s.getIsValid())).map(StaffInfo::getId).distinct().count();
    }

    @Override
    public List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(Long cid, Long workId) {
        return MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(cid, h.getCid()) && Objects.equals(workId, h.getWorkId()))
                .stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }
}
