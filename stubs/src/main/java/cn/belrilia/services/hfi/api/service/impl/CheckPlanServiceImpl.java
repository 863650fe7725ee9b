// Stand-in for the back-end ICheckPlanService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测计划 */
@Primary
@DubboService
public class CheckPlanServiceImpl implements ICheckPlanService {

    /** 检测计划：按企业、状态与检测开始日期范围；isPage 为 false 时不分页 */
    @Override
    public PageInfo<CheckPlanList> getCheckPlanPage(JqGridParam gparam, CheckPlanListParam param, boolean isPage) {
        List<CheckPlanList> rows = MemoryStore.list(CheckPlan.class, c -> (param.getCid() == null || param.getCid().equals(c.getCid()))
                        && (param.getStatus() == null || param.getStatus().contains(c.getStatus()))
                        && CheckStatisticServiceImpl.inRange(cn.hutool.core.date.DateUtil.date(c.getCheckDateBegin()), param.getCheckDateBegin(), param.getCheckDateEnd()))
                .stream().map(c -> BeanUtil.copyProperties(c, CheckPlanList.class)).collect(Collectors.toList());
        return isPage ? MemoryStore.page(rows, gparam.getPage(), gparam.getRows()) : MemoryStore.page(rows, 1, 0);
    }

    private static java.util.stream.Stream<CheckPlan> plans(Long cid) {
        return MemoryStore.list(CheckPlan.class, c -> java.util.Objects.equals(c.getCid(), cid) && c.getCheckDateBegin() != null).stream();
    }

    /** 最近一次已完成（状态 2）的检测是否超标 */
    @Override
    public Boolean exitOverStandardLastly(Long cid) {
        return plans(cid).filter(c -> java.util.Objects.equals(c.getStatus(), 2)).max(java.util.Comparator.comparing(CheckPlan::getCheckDateBegin))
                .map(c -> Boolean.TRUE.equals(c.getOverStandard())).orElse(false);
    }

    /** 所给状态中最早一次检测的开始日期（yyyy-MM-dd），可排除一个计划；无则 null */
    @Override
    public String getEarlyCheckPlan(Long cid, List<Integer> statuses, Long excludeId) {
        return plans(cid).filter(c -> statuses.contains(c.getStatus()) && !java.util.Objects.equals(c.getId(), excludeId))
                .map(CheckPlan::getCheckDateBegin).min(java.util.Comparator.naturalOrder()).map(d -> d.toLocalDate().toString()).orElse(null);
    }

    /** 最近一次已完成的职业病危害因素检测 */
    @Override
    public CheckPlan getLatestOccHazardFac(Long cid) {
        return getLastCheckPlanByCid(cid, 2);
    }

    /** 最近一次检测计划，可按状态 */
    @Override
    public CheckPlan getLastCheckPlanByCid(Long cid, Integer status) {
        return plans(cid).filter(c -> status == null || status.equals(c.getStatus())).max(java.util.Comparator.comparing(CheckPlan::getCheckDateBegin))
                .map(c -> MemoryStore.copyOf(CheckPlan.class, c.getId())).orElse(null);
    }

    /** 企业检测时间在区间内的最近一次检测计划 id，无则 null */
    @Override
    public Long getCheckPlanIdBySearch(CheckPlanListParam param) {
        java.util.function.Function<java.util.Date, java.time.LocalDateTime> ldt = d -> d == null ? null : cn.hutool.core.date.DateUtil.toLocalDateTime(d);
        java.time.LocalDateTime begin = ldt.apply(param.getCheckDateBegin()), end = ldt.apply(param.getCheckDateEnd());
        return MemoryStore.list(CheckPlan.class, p -> java.util.Objects.equals(p.getCid(), param.getCid()) && p.getCheckDateBegin() != null
                && (begin == null || !p.getCheckDateBegin().isBefore(begin)) && (end == null || !p.getCheckDateBegin().isAfter(end)))
                .stream().max(java.util.Comparator.comparing(CheckPlan::getCheckDateBegin)).map(CheckPlan::getId).orElse(null);
    }
}
