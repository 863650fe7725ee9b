// Stand-in for the back-end ICheckStatisticService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.pojo.vo.CompanyCheckListVo;
import cn.belrilia.services.hfi.api.service.ICheckStatisticService;
import cn.belrilia.stub.MemoryStore;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测统计 */
@Primary
@DubboService
public class CheckStatisticServiceImpl implements ICheckStatisticService {

    /** 日期在 [begin, end] 内（边界为空不限） */
    public static boolean inRange(Date d, Date begin, Date end) {
        return d == null ? begin == null && end == null : (begin == null || !d.before(begin)) && (end == null || !d.after(end));
    }

    /** 检测计划的年份（按检测开始日期；无则为空） */
    static Integer planYear(Long planId) {
        CheckPlan plan = MemoryStore.get(CheckPlan.class, planId);
        return plan == null || plan.getCheckDateBegin() == null ? null : plan.getCheckDateBegin().getYear();
    }

    private static List<Integer> years(Long cid) {
        return MemoryStore.list(CheckPlan.class, c -> Objects.equals(c.getCid(), cid) && c.getCheckDateBegin() != null).stream()
                .map(c -> c.getCheckDateBegin().getYear()).collect(Collectors.toList());
    }

    /** 检测次数：本年、上年、前三年与总数 */
    @Override
    public CompanyCheckListVo countCheck(Long cid) {
        List<Integer> years = years(cid);
        int y = LocalDate.now().getYear();
        CompanyCheckListVo vo = new CompanyCheckListVo();
        vo.setCurrentYearCount((int) years.stream().filter(v -> v == y).count());
        vo.setPreYearCount((int) years.stream().filter(v -> v == y - 1).count());
        vo.setPre3YearCount((int) years.stream().filter(v -> v >= y - 3 && v < y).count());
        vo.setTotalCount(years.size());
        vo.setCurrentYearFailPoint(countOverPoint(cid, y, null));
        return vo;
    }

    /** 各次检测的开始日期 */
    @Override
    public List<LocalDate> getCheckBeginDates(Long cid) {
        return MemoryStore.list(CheckPlan.class, c -> Objects.equals(c.getCid(), cid) && c.getCheckDateBegin() != null).stream()
                .map(c -> c.getCheckDateBegin().toLocalDate()).collect(Collectors.toList());
    }

    /** 超标点位数：可按检测年份、检测计划 */
    @Override
    public Integer countOverPoint(Long cid, Integer year, Long checkPlanId) {
        return MemoryStore.list(CheckResult.class, r -> Objects.equals(r.getCid(), cid) && Boolean.TRUE.equals(r.getIsOver())
                && (checkPlanId == null || checkPlanId.equals(r.getCheckPlanId()))
                && (year == null || year.equals(planYear(r.getCheckPlanId())))).size();
    }
}
