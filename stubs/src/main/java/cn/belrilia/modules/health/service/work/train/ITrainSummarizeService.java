// Stand-in for cn.belrilia.modules.health.service.work.train.ITrainSummarizeService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.train.TrainSummarize;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 年度培训总结 */
public interface ITrainSummarizeService {
    PageInfo<TrainSummarize> getFinishedList(JqGridParam param);
    PageInfo<TrainSummarize> getUnFinishedList(JqGridParam param);
    TrainSummarize addAndFile(TrainSummarize info, Long staffId, Long cid);
    TrainSummarize updateAndFile(TrainSummarize info, Long staffId);
    TrainSummarize getByIdWithFile(Long id);
    TrainSummarize getById(Long id);
    TrainSummarize update(TrainSummarize info, Long staffId);
    List<TrainSummarize> getFinishedByCid(Long cid);
}
