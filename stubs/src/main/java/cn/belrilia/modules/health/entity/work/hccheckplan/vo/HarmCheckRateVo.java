// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HarmCheckRateVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

/** 检测计划中某危害因素的点位合格率 */
@Data
public class HarmCheckRateVo implements java.io.Serializable {
    private Long hcId;
    private Long harmId;
    private String harmName;
    private Integer checkPointCount;
    private Integer goodCheckPointCount;
    private Integer noGoodCheckPointCount;
    private String rate;
}
