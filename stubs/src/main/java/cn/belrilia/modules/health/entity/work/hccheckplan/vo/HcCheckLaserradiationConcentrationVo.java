// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckLaserradiationConcentrationVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

/** 激光辐射某年检测值 */
@Data
public class HcCheckLaserradiationConcentrationVo implements java.io.Serializable {
    private Integer year;
    private Long harmId;
    private Double exposureMax;
    private Double exposureMin;
    private Double exposureAvg;
    private Double irradianceMax;
    private Double irradianceMin;
    private Double irradianceAvg;
}
