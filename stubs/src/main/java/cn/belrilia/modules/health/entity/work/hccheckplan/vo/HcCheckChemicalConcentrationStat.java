// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckChemicalConcentrationStat, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.util.List;
import lombok.Data;

/** 化学因素浓度 */
@Data
public class HcCheckChemicalConcentrationStat implements java.io.Serializable {
    private String harmName;
    private List<HcCheckChemicalConcentrationVo> list;
}
