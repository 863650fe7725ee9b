// Stand-in for cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideOrgShowService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOrgShowModel;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowCountVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowVo;
import com.github.pagehelper.PageInfo;

/** 企业附近的服务机构 */
public interface INewCompanyGuideOrgShowService {
    PageInfo<NewCompanyGuideOrgShowVo> listOrgDataByCid(NewCompanyGuideOrgShowModel orgShowModel);
    NewCompanyGuideOrgShowCountVo showOrgCount(Long areaId);
}
