// Stand-in for cn.belrilia.modules.health.service.work.train.ITrainPlanImportService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.modules.health.entity.work.train.TrainPlanImportVo;
import java.util.List;

/** 培训记录导入 */
public interface ITrainPlanImportService {
    List<TrainPlanImportVo> getTrainInfoFromExcel(String fileUrl, Long staffId, Long cid);
    int importTrainInfo(List<TrainPlanImportVo> list, Long cid, Long staffId);
}
