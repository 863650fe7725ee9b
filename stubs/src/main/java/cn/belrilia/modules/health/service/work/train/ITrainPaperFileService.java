// Stand-in for cn.belrilia.modules.health.service.work.train.ITrainPaperFileService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.modules.health.entity.work.train.TrainPaperFile;
import java.util.List;

/** 培训资料文件 */
public interface ITrainPaperFileService {
    List<TrainPaperFile> getByTidAndType(Long tid, Integer type);
}
