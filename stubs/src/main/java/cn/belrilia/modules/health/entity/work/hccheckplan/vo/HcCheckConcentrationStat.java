// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckConcentrationStat, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.util.List;
import lombok.Data;

/** 各类危害因素逐年检测值 */
@Data
public class HcCheckConcentrationStat implements java.io.Serializable {
    private List<HcCheckChemicalConcentrationStat> chemicals;
    private List<HcCheckBiologicalConcentrationStat> biologicals;
    private List<HcCheckDustConcentrationStat> dusts;
    private List<HcCheckNoiseConcentrationVo> noise;
    private List<HcCheckHighFrequencyConcentrationVo> highFrequency;
    private List<HcCheckIonizingradiationConcentrationVo> ionizingradiation;
    private List<HcCheckUltrahighfrequencyradiationConcentrationVo> ultrahighfrequencyradiation;
    private List<HcCheckHandtransmittedConcentrationVo> handtransmitted;
    private List<HcCheckCollectMicrowaveradiationConcentrationVo> microwaveradiation;
    private List<HcCheckCollectUltravioletlightConcentrationVo> ultravioletlight;
    private List<HcCheckCollectPowerfrequencyConcentrationVo> powerfrequency;
    private List<HcCheckHightemperatureConcentrationVo> hightemperature;
    private List<HcCheckLaserradiationConcentrationVo> laserradiation;
}
