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
    private String generationSourceStr;
}
