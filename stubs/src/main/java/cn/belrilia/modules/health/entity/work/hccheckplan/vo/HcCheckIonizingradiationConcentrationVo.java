// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckIonizingradiationConcentrationVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

/** 电离辐射某年检测值 */
@Data
public class HcCheckIonizingradiationConcentrationVo implements java.io.Serializable {
    private Integer year;
    private Long harmId;
    private Double checkresultMax;
    private Double checkresultMin;
    private Double checkresultAvg;
}
