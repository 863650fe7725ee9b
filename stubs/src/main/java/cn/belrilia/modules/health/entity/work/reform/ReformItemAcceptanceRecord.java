// Stand-in for cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import java.util.Date;
import java.util.List;
import cn.belrilia.common.util.validation.Require;
import lombok.Data;

/** 整改与验收记录 */
@Data
@com.fasterxml.jackson.annotation.JsonIgnoreProperties({"reformItemBasic"})
public class ReformItemAcceptanceRecord implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long reformItemId;
    /** 0 草稿 1 完成 2 整改完成待验收 */
    private Byte status;
    private Long reformDirector;
    @Require(groups = "add", message = "请填写整改负责人")
    private String reformDirectorName;
    private String reformMeasure;
    private Date requireFinishTime;
    private Date actualFinishTime;
    private String dealMeasure;
    private String dealMeasureName;
    private Long thirdOrgId;
    private String thirdOrgName;
    private Date dealTimeBegin;
    private Long acceptanceDirector;
    @Require(groups = "complete", message = "请填写验收负责人")
    private String acceptanceDirectorName;
    private Date acceptanceDate;
    /** 1 合格 2 不合格 */
    @Require(groups = "complete", message = "请选择验收结果")
    private Byte acceptanceResult;
    private String acceptanceResultExplain;
    private String reformFinishedFiles;
    private String acceptanceFiles;
    private String reformNotification;
    private String reformProgrammeFiles;
    private List<SysFileModel> reformFinishedFilesList;
    private List<SysFileModel> acceptanceFilesList;
    private Long updateBy;
    private Date updateDate;
    /** 所属整改项（仅页面使用，不存储） */
    @lombok.ToString.Exclude
    @lombok.EqualsAndHashCode.Exclude
    private ReformItemBasic reformItemBasic;
}
