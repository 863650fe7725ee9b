// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectMicrowaveradiationConcentrationVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

/** 微波辐射某年检测值 */
@Data
public class HcCheckCollectMicrowaveradiationConcentrationVo implements java.io.Serializable {
    private Integer year;
    private Long harmId;
    private Double amountMax;
    private Double amountMin;
    private Double amountAvg;
    private Double avgdensityMax;
    private Double avgdensityMin;
    private Double avgdensityAvg;
    private Double powerdensityMax;
    private Double powerdensityMin;
    private Double powerdensityAvg;
}
