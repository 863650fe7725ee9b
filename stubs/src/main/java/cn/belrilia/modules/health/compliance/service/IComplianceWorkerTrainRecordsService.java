// Stand-in for cn.belrilia.modules.health.compliance.service.IComplianceWorkerTrainRecordsService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.compliance.model.ComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceWorkerTrainRecordsVo;
import com.github.pagehelper.PageInfo;

/** 劳动者职业卫生培训记录 */
public interface IComplianceWorkerTrainRecordsService {
    PageInfo<ComplianceWorkerTrainRecordsVo> pageList(ComplianceWorkerTrainRecordsParam param, JqGridParam page);
    ComplianceWorkerTrainRecordsVo getTrainInfo(Long id);
    PageInfo<ComplianceWorkerTrainRecordsVo> getListByStaffId(Long staffId, JqGridParam page);
    Long updateTrain(ComplianceWorkerTrainRecordsParam param, Integer changeState, Long staffId, String staffName);
    String deleteByIds(String ids, Long staffId, String staffName);
    void clearComplianceStaffTrainByCid(Long cid);
}
