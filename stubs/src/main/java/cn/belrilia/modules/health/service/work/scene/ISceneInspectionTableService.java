// Stand-in for cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTable;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableCurrent;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableFeatures;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustom;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustomCurrent;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Map;

public interface ISceneInspectionTableService {
    List<SceneInspectionTableFeatures> getInspectionTableFeaturesAll(Long cid);
    PageInfo<SceneInspectionTable> getInspectionTablePageInfo(Long cid, JqGridParam param);
    PageInfo<SceneInspectionTable> getInspectionTableCompletePageInfo(Long cid, JqGridParam param);
    List<SceneInspectionTableFeatures> getInspectionTableFeaturesSystemBring();
    SceneInspectionTableFeatures saveCustomerFeature(SceneInspectionTableFeatures feature, Long staffId, Long cid);
    SceneInspectionTable getTableAndItemById(Long tableId, Long cid);
    SceneInspectionTable getTableItemCustom(Long tableId, Long cid);
    PageInfo<SceneInspectionTableItemCustom> getTemplateItemList(Long tableId, Integer page, Integer rows, Long cid);
    SceneInspectionTable saveSceneInspectionTableInfo(SceneInspectionTable entity, String deleteItemIds, Long staffId, Long cid);
    void delete(SceneInspectionTable entity, Long staffId);
    SceneInspectionTableCurrent cloneTableToCurrent(Long tableId, Long staffId, Long cid);
    Map<String, Object> getExportDataById(Long tableId, Long cid);
    SceneInspectionTableItemCustomCurrent saveCurrentTableItem(SceneInspectionTableItemCustomCurrent entity, Long staffId, Long cid);
    SceneInspectionTableCurrent getCurrentTableAndItemsById(Long tableId, Boolean hideNoHiddenDanger, Integer page, Integer rows);
    void delCurrentTableItem(Long itemId, Long staffId);
    List<SceneInspectionTableItemCustom> getTableItemByUrlPath(String url, Long staffId, Long cid);
    void addTableItems(List<SceneInspectionTableItemCustom> items, Long staffId, Long cid);
    boolean hasTables(Long cid);
}
