// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckChemicalConcentrationVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

/** 化学因素某年浓度 */
@Data
public class HcCheckChemicalConcentrationVo implements java.io.Serializable {
    private Integer year;
    private Long harmId;
    private String harmName;
    private Double cmacMax;
    private Double cmacMin;
    private Double cmacAvg;
    private Double ctwaMax;
    private Double ctwaMin;
    private Double ctwaAvg;
    private Double cstelMax;
    private Double cstelMin;
    private Double cstelAvg;
    private Double peakcontactconcentrationMax;
    private Double peakcontactconcentrationMin;
    private Double peakcontactconcentrationAvg;
    private Double timesMax;
    private Double timesMin;
    private Double timesAvg;
}
