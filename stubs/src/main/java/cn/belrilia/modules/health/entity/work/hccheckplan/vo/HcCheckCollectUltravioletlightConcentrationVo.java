// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectUltravioletlightConcentrationVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

/** 紫外辐射某年检测值 */
@Data
public class HcCheckCollectUltravioletlightConcentrationVo implements java.io.Serializable {
    private Integer year;
    private Long harmId;
    private Double irradianceMax;
    private Double irradianceMin;
    private Double irradianceAvg;
    private Double exposureMax;
    private Double exposureMin;
    private Double exposureAvg;
}
