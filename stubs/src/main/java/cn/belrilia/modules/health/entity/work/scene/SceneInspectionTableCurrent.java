// Stand-in for cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableCurrent, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.scene;

import java.util.List;
import lombok.Data;

/** 检查中使用的检查表（克隆） */
@Data
public class SceneInspectionTableCurrent implements java.io.Serializable {
    private Long id;
    private Long cid;
    /** 来源检查表 */
    private Long tableId;
    private String tableName;
    private Byte tableNativeCode;
    private List<SceneInspectionTableItemCustomCurrent> itemCustomList;
    private List<SceneInspectionTableItemCustomCurrent> itemDeviceList;
    private List<SceneInspectionTableItemCustomCurrent> itemWarningSingsList;
    private List<SceneInspectionTableItemCustomCurrent> itemReformList;
}
