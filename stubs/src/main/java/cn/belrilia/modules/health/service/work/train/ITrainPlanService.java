// Stand-in for cn.belrilia.modules.health.service.work.train.ITrainPlanService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.modules.health.vo.work.train.TrainPlanCountView;

public interface ITrainPlanService {
    TrainPlanCountView getTrainPlanCountView(Long cid);

    Integer getFinishedNum(Long cid);
}
