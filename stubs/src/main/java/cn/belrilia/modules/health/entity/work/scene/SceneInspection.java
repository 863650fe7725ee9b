// Stand-in for cn.belrilia.modules.health.entity.work.scene.SceneInspection, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.scene;

import java.util.Date;
import lombok.Data;
import cn.belrilia.common.util.validation.Require;

/** 隐患排查记录：tableType 为 InspectionTableTypeEnum 的值 */
@Data
public class SceneInspection implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Byte tableType;
    private String inspectionName;
    private Date inspectionDate;
    private Long orgId;
    private String inspectionNo;
    private Byte inspectionType;
    private String inspectionType1;
    @Require(groups = {"add", "superiors"}, message = "请填写工作名称")
    private String workName;
    private Byte status;
    @Require(groups = "add", message = "请选择负责人")
    private Long inspectionDirector;
    private String inspectionDirectorName;
    @Require(groups = {"add", "superiors"}, message = "请填写检查时间")
    private Date inspectionActualTime;
    private String inspectionTypeName;
    private String inspectionRangesName;
    @Require(groups = "superiors", message = "请填写检查结论")
    private String inspectionResult;
    private String updateDateStr;
    private Date updateDate;
    private Long updateBy;
}
