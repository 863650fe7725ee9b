// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckNoiseConcentrationVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

/** 噪声某年检测值 */
@Data
public class HcCheckNoiseConcentrationVo implements java.io.Serializable {
    private Integer year;
    private Long harmId;
    private Double equallevelMax;
    private Double equallevelMin;
    private Double equallevelAvg;
    private Double maxnoiseMax;
    private Double maxnoiseMin;
    private Double maxnoiseAvg;
}
