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

    /** 培训计划及其资料 */
    @Override
    public TrainPlan getByIdWithAllInfo(Long id) {
        TrainPlan t = MemoryStore.copyOf(TrainPlan.class, id);
        if (t != null) {
            t.setOtherFiles(MemoryStore.list(cn.belrilia.modules.health.entity.work.train.TrainPaperFile.class, f -> Objects.equals(f.getTid(), id)));
        }
        return t;
    }

    /** 企业某年（yearFlag=before 时为该年以前）的培训计划 */
    @Override
    public java.util.List<TrainPlan> listOfOccTrainPlan(java.util.Map<String, Object> params) {
        Object cid = params.get("cid");
        int year = Integer.parseInt(String.valueOf(params.get("year")));
        boolean before = "before".equals(params.get("yearFlag"));
        return MemoryStore.list(TrainPlan.class, t -> Objects.equals(t.getCid(), cid) && t.getTrainDate() != null
                && (before ? cn.hutool.core.date.DateUtil.year(t.getTrainDate()) < year : cn.hutool.core.date.DateUtil.year(t.getTrainDate()) == year));
    }
}
