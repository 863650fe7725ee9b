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
import cn.belrilia.modules.health.entity.work.train.Month;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainPlanSummary;
import cn.belrilia.modules.health.entity.work.train.TrainSummarize;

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
                && (param.getStaffid() == null || param.getStaffid().equals(t.getStaffId()))
                && (param.getBeginTime() == null || t.getTrainTime() != null && !t.getTrainTime().before(param.getBeginTime()))
                && (param.getEndTime() == null || t.getTrainTime() != null && !t.getTrainTime().after(param.getEndTime())))
                .stream().map(t -> MemoryStore.copyOf(StaffTrainInfo.class, t.getId())).collect(Collectors.toList()), jparam.getPage(), jparam.getRows());
    }

    /** 一次培训的参加人员 */
    @Override
    public PageInfo<TrainAttend> trainAttendsData(JqGridParam param, Long trainId) {
        return MemoryStore.page(MemoryStore.list(TrainAttend.class, a -> Objects.equals(a.getTrainId(), trainId) && Objects.equals(a.getCid(), param.getCid())), param.getPage(), param.getRows());
    }

    private static QueryTrainParam range(Long cid, Integer year, Integer month) {
        QueryTrainParam q = new QueryTrainParam();
        q.setCid(cid);
        q.setBeginTime(cn.belrilia.common.util.date.DateUtil.getMinDateByMonth(year, month));
        q.setEndTime(cn.belrilia.common.util.date.DateUtil.getMaxDateByMonth(year, month));
        return q;
    }

    /** 该年各月的受训人数（去重） */
    @Override
    public List<Month> getTrainNumByTime(Integer year, Long cid) {
        List<Month> months = new java.util.ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            Month month = new Month();
            month.setMonth(m);
            month.setMonthTrainingNum(new TrainAttendServiceImpl().getTrainStaffNum(range(cid, year, m)));
            months.add(month);
        }
        return months;
    }

    /** 该年受训人数（去重） */
    @Override
    public Integer getTrainStaffNumByYear(Integer year, Long cid) {
        return new TrainAttendServiceImpl().getTrainStaffNum(range(cid, year, null));
    }

    /** 该年培训计划数、已完成数、参加人次、受训人数、已完成的年度总结数 */
    @Override
    public TrainPlanSummary getTrainSumm(Long cid, String year) {
        int y = Integer.parseInt(year);
        List<TrainPlan> plans = MemoryStore.list(TrainPlan.class, p -> Objects.equals(p.getCid(), cid) && p.getTrainDate() != null);
        TrainPlanSummary summ = new TrainPlanSummary();
        summ.setYear(year);
        summ.setPlanNum(count(plans, y, false));
        summ.setFinishNum(count(plans, y, true));
        summ.setAttendNum(TrainAttendServiceImpl.attends(range(cid, y, null)).size());
        summ.setStaffNum(getTrainStaffNumByYear(y, cid));
        summ.setSummarizeNum(MemoryStore.list(TrainSummarize.class, s -> Objects.equals(s.getCid(), cid) && year.equals(s.getYear())
                && Boolean.TRUE.equals(s.getIsFinish()) && !Boolean.FALSE.equals(s.getIsValid())).size());
        return summ;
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
