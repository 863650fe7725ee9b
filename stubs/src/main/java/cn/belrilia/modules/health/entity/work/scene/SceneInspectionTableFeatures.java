// Stand-in for cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableFeatures, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.scene;

import lombok.Data;

/** 检查表特征 */
@Data
public class SceneInspectionTableFeatures implements java.io.Serializable {
    private Long id;
    /** 空为系统自带 */
    private Long cid;
    private String featureName;
    private Byte groupId;
    private Boolean isChecked;
}
