// Stand-in for cn.belrilia.modules.health.service.work.train.ITrainPlanService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.train;

import java.util.Map;
import java.util.List;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.vo.work.train.TrainPlanCountView;

public interface ITrainPlanService {
    TrainPlanCountView getTrainPlanCountView(Long cid);

    Integer getFinishedNum(Long cid);

    TrainPlan getByIdWithAllInfo(Long id);
    List<TrainPlan> listOfOccTrainPlan(Map<String, Object> params);
}
