// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHighFrequencyConcentrationVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

/** 高频电磁场某年检测值 */
@Data
public class HcCheckHighFrequencyConcentrationVo implements java.io.Serializable {
    private Integer year;
    private Long harmId;
    private Double estrongMax;
    private Double estrongMin;
    private Double estrongAvg;
    private Double mstrongMax;
    private Double mstrongMin;
    private Double mstrongAvg;
}
