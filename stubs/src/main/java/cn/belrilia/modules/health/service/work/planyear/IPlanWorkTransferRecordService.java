// Stand-in for cn.belrilia.modules.health.service.work.planyear.IPlanWorkTransferRecordService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkTransferRecord;
import com.github.pagehelper.PageInfo;

public interface IPlanWorkTransferRecordService {
    PageInfo<PlanWorkTransferRecord> getPlanWorkTransferRecordListDataPage(JqGridParam param);
    void addPlanWorkTransferRecord(PlanWorkTransferRecord record, Long staffId, Long cid, Long detailId);
}
