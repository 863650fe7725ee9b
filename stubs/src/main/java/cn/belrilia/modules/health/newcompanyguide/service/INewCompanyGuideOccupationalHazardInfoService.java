// Stand-in for cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideOccupationalHazardInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOccupationalHazardInfoVo;
import java.util.List;

/** 新建企业的职业病危害评价 */
public interface INewCompanyGuideOccupationalHazardInfoService {
    List<NewCompanyGuideOccupationalHazardInfoVo> getEvaluateList(Long cid, Byte step);
    void saveOccEvaluate(List<NewCompanyGuideOccupationalHazardInfoVo> list, Long cid, Long staffId);
}
