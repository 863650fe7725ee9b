// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectPowerfrequencyConcentrationVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

/** 工频电场某年检测值 */
@Data
public class HcCheckCollectPowerfrequencyConcentrationVo implements java.io.Serializable {
    private Integer year;
    private Long harmId;
    private Double powerMax;
    private Double powerMin;
    private Double powerAvg;
}
