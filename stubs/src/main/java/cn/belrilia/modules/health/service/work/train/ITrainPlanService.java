// Stand-in for cn.belrilia.modules.health.service.work.train.ITrainPlanService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.modules.health.vo.work.train.TrainPlanCountView;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.health.entity.work.train.QueryTrainParam;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import cn.belrilia.modules.health.entity.work.train.Month;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainPlanSummary;
import java.util.List;
import java.util.Map;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;

public interface ITrainPlanService {
    TrainPlanCountView getTrainPlanCountView(Long cid);

    Integer getFinishedNum(Long cid);
    PageInfo<StaffTrainInfo> getStaffTrainInfo(JqGridParam jparam, QueryTrainParam param);
    PageInfo<TrainAttend> trainAttendsData(JqGridParam param, Long trainId);
    List<Month> getTrainNumByTime(Integer year, Long cid);
    Integer getTrainStaffNumByYear(Integer year, Long cid);
    TrainPlanSummary getTrainSumm(Long cid, String year);

    TrainPlan getByIdWithAllInfo(Long id);
    List<TrainPlan> listOfOccTrainPlan(Map<String, Object> params);
}
