// Stand-in for cn.belrilia.modules.health.service.work.planyear.IPlanYearUploadFileService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearUploadFile;
import java.util.List;

public interface IPlanYearUploadFileService {
    List<PlanYearUploadFile> getByPlanYearId(Long planYearId, Byte type);
}
