// Stand-in for cn.belrilia.modules.health.service.work.planyear.IPlanWorkExecutorOrgRecordService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.modules.health.entity.work.planyear.PlanWorkExecutorOrgRecord;
import java.util.List;

public interface IPlanWorkExecutorOrgRecordService {
    List<PlanWorkExecutorOrgRecord> getListByPlanIdAndPlanDetailOrExpendIdAndType(Long planId, Long detailOrExpendId, Byte type);
}
