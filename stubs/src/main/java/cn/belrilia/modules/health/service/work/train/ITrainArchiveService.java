// Stand-in for cn.belrilia.modules.health.service.work.train.ITrainArchiveService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import java.util.List;

/** 培训档案 */
public interface ITrainArchiveService {
    List<TrainAttend> getAttendTrainDept(Long cid, Long tid);
}
