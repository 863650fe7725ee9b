// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckDustConcentrationStat, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.util.List;
import lombok.Data;

/** 粉尘浓度 */
@Data
public class HcCheckDustConcentrationStat implements java.io.Serializable {
    private String harmName;
    private List<HcCheckDustConcentrationVo> list;
}
