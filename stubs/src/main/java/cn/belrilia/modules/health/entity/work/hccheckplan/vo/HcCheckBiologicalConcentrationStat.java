// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckBiologicalConcentrationStat, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.util.List;
import lombok.Data;

/** 生物因素浓度 */
@Data
public class HcCheckBiologicalConcentrationStat implements java.io.Serializable {
    private String harmName;
    private List<HcCheckBiologicalConcentrationVo> list;
}
