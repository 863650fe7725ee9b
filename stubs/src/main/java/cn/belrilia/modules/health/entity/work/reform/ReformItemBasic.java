// Stand-in for cn.belrilia.modules.health.entity.work.reform.ReformItemBasic, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform;

import java.util.Date;
import lombok.Data;

/** 整改项：businessStatus 3 已完成 */
@Data
public class ReformItemBasic implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Byte generationSource;
    private Byte businessStatus;
    private Integer riskLevel;
    private String riskName;
    /** 风险类别 */
    private String riskType;
    /** 下发批次（如 2025年） */
    private String pushDate;
    /** 所属清单（getRiskListDataPage 的 searchType，如 6 重大风险清单） */
    private Integer listType;
    private Byte status;
    private Date createDate;
    /** 责任部门 */
    private Long orgId;
    private String generationSourceStr;
    @cn.belrilia.common.util.validation.Require(groups = "add", message = "请填写隐患名称")
    private String reformItemName;
    @cn.belrilia.common.util.validation.Require(groups = "add", message = "请选择隐患等级")
    private Byte reformItemLevel;
    private Byte reformItemType;
    private String reformItemSn;
    private Byte reformItemSource;
    private Long reformItemSourceId;
    private java.util.Date findTime;
    private Long finder;
    private String finderName;
    private String reformSolution;
    private Boolean isProcess;
    private Boolean isShowInReformModular;
    private Boolean isValidateBySource;
    /** 危害因素复测状态 */
    private Byte harmFactorStatus;
    private String tjBusinessId;
    private String reformItemFiles;
    private java.util.List<cn.belrilia.modules.datacentre.model.system.SysFileModel> reformItemFileList;
    private java.util.List<cn.belrilia.modules.datacentre.model.system.SysFileModel> finishFileList;
    /** 当前（最后一条）整改与验收记录 */
    private ReformItemAcceptanceRecord acceptance;
    private java.util.List<ReformItemAcceptanceRecord> aceptanceList;
    private java.util.List<ReformProgramme> programmeList;
}
