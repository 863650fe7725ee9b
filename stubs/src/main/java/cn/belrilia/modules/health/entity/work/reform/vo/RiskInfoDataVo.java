// Stand-in for cn.belrilia.modules.health.entity.work.reform.vo.RiskInfoDataVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform.vo;

import java.util.Date;
import lombok.Data;

/** 风险详情 */
@Data
public class RiskInfoDataVo implements java.io.Serializable {
    private Long id;
    private String riskName;
    private String riskType;
    private Integer riskLevel;
    private Byte generationSource;
    private String generationSourceStr;
    private Byte businessStatus;
    private Date findTime;
}
