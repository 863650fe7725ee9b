// Stand-in for cn.belrilia.modules.health.service.work.scene.ISceneInspectionService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.modules.health.enums.scene.InspectionTableTypeEnum;
import cn.belrilia.modules.health.vo.summary.InspectionAndReformMonthCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.InspectionTypeCountSummaryVo;
import java.util.List;

public interface ISceneInspectionService {
    InspectionAndReformMonthCountSummaryVo getMonthSummaryByYear(String year, Long cid, List<InspectionTableTypeEnum> types);
    InspectionTypeCountSummaryVo getInspectionTypeCountSummaryByYear(String year, Long cid, List<InspectionTableTypeEnum> types);
}
