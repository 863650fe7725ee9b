// Stand-in for cn.belrilia.modules.health.entity.work.scene.SceneInspection, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.scene;

import java.util.Date;
import lombok.Data;

/** 隐患排查记录：tableType 为 InspectionTableTypeEnum 的值 */
@Data
public class SceneInspection implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Byte tableType;
    private String inspectionName;
    private Date inspectionDate;
}
