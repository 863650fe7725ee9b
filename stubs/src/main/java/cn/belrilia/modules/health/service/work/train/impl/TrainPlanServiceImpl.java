// Stand-in for the back-end ITrainPlanService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.train.impl;

import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.modules.health.vo.work.train.TrainPlanCountView;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.time.LocalDate;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import java.util.stream.Collectors;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.train.QueryTrainParam;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import com.github.pagehelper.PageInfo;

/** 培训计划 */
@Primary
@DubboService
public class TrainPlanServiceImpl implements ITrainPlanService {

    private static int count(List<TrainPlan> plans, int year, boolean finished) {
        return (int) plans.stream().filter(p -> DateUtil.year(p.getTrainDate()) == year && (!finished || Objects.equals(p.getStatus(), 2))).count();
    }

    /** 本年与上年的培训计划数、已完成数 */
    @Override
    public TrainPlanCountView getTrainPlanCountView(Long cid) {
        List<TrainPlan> plans = MemoryStore.list(TrainPlan.class, p -> Objects.equals(p.getCid(), cid) && p.getTrainDate() != null);
        int y = LocalDate.now().getYear();
        TrainPlanCountView view = new TrainPlanCountView();
        view.setPlanNum(count(plans, y, false));
        view.setFinishNum(count(plans, y, true));
        view.setPreYearPlanNum(count(plans, y - 1, false));
        view.setPreYearFinishNum(count(plans, y - 1, true));
        return view;
    }

    /** 已完成（状态 2）的培训计划数 */
    @Override
    public Integer getFinishedNum(Long cid) {
        return MemoryStore.list(TrainPlan.class, p -> Objects.equals(p.getCid(), cid) && Objects.equals(p.getStatus(), 2)).size();
    }

    /** 员工培训记录（企业、员工、时间段） */
    @Override
    public PageInfo<StaffTrainInfo> getStaffTrainInfo(JqGridParam jparam, QueryTrainParam param) {
        return MemoryStore.page(MemoryStore.list(StaffTrainInfo.class, t -> Objects.equals(param.getCid(), t.getCid())
                && (param.getStaffid() == null || param.getStaffid().equals(t.getStaffid()))
                && (param.getBeginTime() == null || t.getTrainTime() != null && !t.getTrainTime().before(param.getBeginTime()))
                && (param.getEndTime() == null || t.getTrainTime() != null && !t.getTrainTime().after(param.getEndTime())))
                .stream().map(t -> MemoryStore.copyOf(StaffTrainInfo.class, t.getId())).collect(Collectors.toList()), jparam.getPage(), jparam.getRows());
    }
}
