// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHightemperatureConcentrationVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

/** 高温某年检测值 */
@Data
public class HcCheckHightemperatureConcentrationVo implements java.io.Serializable {
    private Integer year;
    private Long harmId;
    private Double checkresultMax;
    private Double checkresultMin;
    private Double checkresultAvg;
}
