// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckDustConcentrationVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

/** 粉尘某年浓度（1 总尘 2 呼尘） */
@Data
public class HcCheckDustConcentrationVo implements java.io.Serializable {
    private Integer year;
    private Long harmId;
    private String harmName;
    private Double ctwa1Max;
    private Double ctwa1Min;
    private Double ctwa1Avg;
    private Double times1Max;
    private Double times1Min;
    private Double times1Avg;
    private Double peakcontactconcentration1Max;
    private Double peakcontactconcentration1Min;
    private Double peakcontactconcentration1Avg;
    private Double ctwa2Max;
    private Double ctwa2Min;
    private Double ctwa2Avg;
    private Double times2Max;
    private Double times2Min;
    private Double times2Avg;
    private Double peakcontactconcentration2Max;
    private Double peakcontactconcentration2Min;
    private Double peakcontactconcentration2Avg;
}
