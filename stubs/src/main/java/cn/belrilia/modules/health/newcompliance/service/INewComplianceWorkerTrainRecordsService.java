// Stand-in for cn.belrilia.modules.health.newcompliance.service.INewComplianceWorkerTrainRecordsService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceWorkerTrainRecordsVo;
import com.github.pagehelper.PageInfo;

/** 劳动者职业卫生培训记录 */
public interface INewComplianceWorkerTrainRecordsService {
    PageInfo<NewComplianceWorkerTrainRecordsVo> pageList(NewComplianceWorkerTrainRecordsParam param, JqGridParam page);
    NewComplianceWorkerTrainRecordsVo getTrainInfo(Long id);
    PageInfo<NewComplianceWorkerTrainRecordsVo> getListByStaffId(Long staffId, JqGridParam page);
    Long updateTrain(NewComplianceWorkerTrainRecordsParam param, Integer changeState, Long staffId, String staffName);
    String deleteByIds(String ids, Long staffId, String staffName);
    void clearComplianceStaffTrainByCid(Long cid);
}
