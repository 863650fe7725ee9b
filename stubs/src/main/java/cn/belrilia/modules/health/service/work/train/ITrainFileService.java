// Stand-in for cn.belrilia.modules.health.service.work.train.ITrainFileService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.train.TrainFile;
import com.github.pagehelper.PageInfo;

/** 培训资料 */
public interface ITrainFileService {
    PageInfo<TrainFile> getTrainFileList(TrainFile info, JqGridParam param);
    TrainFile getById(Long id);
    TrainFile updateWithHistory(TrainFile info, Long staffId, Long cid);
    TrainFile addWithHistory(TrainFile info, Long staffId, Long cid);
    void delWithHis(TrainFile file, Long staffId, Long cid);
}
