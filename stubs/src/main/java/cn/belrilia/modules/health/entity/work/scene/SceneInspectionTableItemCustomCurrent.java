// Stand-in for cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustomCurrent, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.scene;

import lombok.Data;

/** 克隆表的检查项 */
@Data
public class SceneInspectionTableItemCustomCurrent implements java.io.Serializable {
    private Long id;
    private Long cid;
    /** 所属克隆表 */
    private Long tableId;
    private String itemContent;
    private String itemBasis;
    private Boolean hasHiddenDanger;
}
