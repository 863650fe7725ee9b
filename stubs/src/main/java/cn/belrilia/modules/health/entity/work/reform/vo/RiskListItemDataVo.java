// Stand-in for cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform.vo;

import lombok.Data;

/** 风险清单行 */
@Data
public class RiskListItemDataVo implements java.io.Serializable {
    private Long id;
    private String riskName;
    private String riskType;
    private Integer riskLevel;
    private String pushDate;
    private Byte businessStatus;
    private Byte generationSource;
    private String tjBusinessId;
    /** 体检单位名称 */
    private String outpackName;
    private java.util.Date findTime;
    private String generationSourceStr;
}
