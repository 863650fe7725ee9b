// Stand-in for cn.belrilia.modules.health.entity.work.scene.SceneInspectionTable, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.scene;

import java.util.Date;
import java.util.List;
import lombok.Data;

/** 检查表 */
@Data
public class SceneInspectionTable implements java.io.Serializable {
    private Long id;
    /** 0 为系统模板 */
    private Long cid;
    private String tableName;
    private Byte tableNativeCode;
    private Byte tableType;
    private Byte status;
    private String featureIds;
    private List<SceneInspectionTableItemCustom> itemCustomList;
    private Date updateDate;
}
