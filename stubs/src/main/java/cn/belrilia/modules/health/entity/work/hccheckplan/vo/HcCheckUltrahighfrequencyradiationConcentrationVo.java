// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckUltrahighfrequencyradiationConcentrationVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

/** 超高频辐射某年检测值 */
@Data
public class HcCheckUltrahighfrequencyradiationConcentrationVo implements java.io.Serializable {
    private Integer year;
    private Long harmId;
    private Double powerMax;
    private Double powerMin;
    private Double powerAvg;
    private Double electricMax;
    private Double electricMin;
    private Double electricAvg;
}
