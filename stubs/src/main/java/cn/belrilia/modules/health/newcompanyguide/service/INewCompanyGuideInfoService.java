// Stand-in for cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo;

/** 新建企业引导信息 */
public interface INewCompanyGuideInfoService {
    NewCompanyGuideInfo getByCid(Long cid);
}
