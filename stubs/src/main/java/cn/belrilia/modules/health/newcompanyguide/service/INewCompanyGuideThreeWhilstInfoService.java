// Stand-in for cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideThreeWhilstInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOccupationalHazardInfoModel;

/** 新建企业的企业信息与三同时信息 */
public interface INewCompanyGuideThreeWhilstInfoService {
    CompanyBaseInfoModel getCompanyInfo(Long cid);
    Long saveCompany(CompanyBaseInfoModel companyModel, Long staffId);
    NewCompanyGuideThreeWhilstInfo getThreeWhilstInfoByCid(Long cid);
    Long saveThreeWhilstInfo(NewCompanyGuideThreeWhilstInfo info, Long staffId);
    void saveEvaluationInfo(NewCompanyGuideOccupationalHazardInfoModel model, Long cid, Long staffId);
}
