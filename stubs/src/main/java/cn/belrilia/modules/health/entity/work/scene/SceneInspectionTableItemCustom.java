// Stand-in for cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustom, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.scene;

import lombok.Data;

/** 检查表检查项 */
@Data
public class SceneInspectionTableItemCustom implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long tableId;
    private String itemContent;
    private String itemBasis;
    private Integer sort;
}
