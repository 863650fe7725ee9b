// Stand-in for cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOccupationalHazardInfoModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.model;

import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOccupationalHazardInfoVo;
import java.util.List;
import lombok.Data;

/** 危害评价保存参数 */
@Data
public class NewCompanyGuideOccupationalHazardInfoModel implements java.io.Serializable {
    private List<NewCompanyGuideOccupationalHazardInfoVo> list;
    private NewCompanyGuideThreeWhilstInfo threeWhilstInfo;
}
