// Stand-in for the back-end IHarmfactorWorkService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;

@Primary
@DubboService
public class HarmfactorWorkServiceImpl implements IHarmfactorWorkService {

    /** 岗位在 endTime 时接触的危害因素（开始不晚于、结束不早于该日） */
    @Override
    public List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWorkAndTime(Long cid, Long workId, Date endTime) {
        return MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(cid, h.getCid()) && Objects.equals(workId, h.getWorkId())
                && (endTime == null || (h.getBeginTime() == null || !h.getBeginTime().after(endTime)) && (h.getEndTime() == null || !h.getEndTime().before(endTime))))
                .stream().map(h -> BeanUtil.copyProperties(h, HarmfactorWorkSourceInfoVo.class)).collect(Collectors.toList());
    }
}
