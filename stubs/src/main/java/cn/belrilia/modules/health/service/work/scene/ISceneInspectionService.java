// Stand-in for cn.belrilia.modules.health.service.work.scene.ISceneInspectionService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.modules.health.enums.scene.InspectionTableTypeEnum;
import cn.belrilia.modules.health.vo.summary.InspectionAndReformMonthCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.InspectionTypeCountSummaryVo;
import java.util.List;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.scene.SceneInspection;
import com.github.pagehelper.PageInfo;

public interface ISceneInspectionService {
    InspectionAndReformMonthCountSummaryVo getMonthSummaryByYear(String year, Long cid, List<InspectionTableTypeEnum> types);
    InspectionTypeCountSummaryVo getInspectionTypeCountSummaryByYear(String year, Long cid, List<InspectionTableTypeEnum> types);
    SceneInspection getById(Long id);
    SceneInspection saveInspection(SceneInspection entity, Long staffId, Long cid);
    SceneInspection saveInspectionSuperiors(SceneInspection entity, Long staffId, Long cid);
    void delete(SceneInspection entity, Long staffId);
    PageInfo<SceneInspection> getPageUnfinishedInspection(Long cid, JqGridParam param, Integer year);
    PageInfo<SceneInspection> getPageUnfinishedInspectionSuperiors(Long cid, JqGridParam param);
    PageInfo<SceneInspection> getPagefinishedInspection(Long cid, JqGridParam param, Integer year);
    List<SceneInspection> getFinishedList(Long cid, JqGridParam param, Integer year);
}
