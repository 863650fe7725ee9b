// Stand-in for cn.belrilia.modules.health.service.work.train.ITrainFileTypeService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.train.TrainFileType;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 培训资料类型 */
public interface ITrainFileTypeService {
    PageInfo<TrainFileType> getTrainFileList(TrainFileType info, JqGridParam param);
    TrainFileType getById(Long id);
    TrainFileType updateWithHistory(TrainFileType info, Long staffId);
    TrainFileType addWithHistory(TrainFileType info, Long staffId, Long cid);
    void deleteWithHis(TrainFileType type, Long staffId, Long cid);
    List<TrainFileType> listByType(TrainFileType query);
    PageInfo<TrainFileType> getTypePage(Long cid, byte type, JqGridParam param);
}
