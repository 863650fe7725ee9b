// Stand-in for cn.belrilia.township.manage.provider.company.IPatrolToCompanyProviderService, absent outside code; only the members the web module uses.
package cn.belrilia.township.manage.provider.company;

import cn.belrilia.township.manage.model.vo.company.CompanyTownShipIndexVo;

public interface IPatrolToCompanyProviderService {
    CompanyTownShipIndexVo getTownshipAssistanceData(Long cid);
    java.util.Map<Integer, java.util.List<cn.belrilia.township.manage.model.vo.company.CompanyPatrolIndexDataVo>> getCompanyPatrolIndexData(Long cid);
    cn.belrilia.township.manage.model.vo.company.CompanyPatrolDetailDataVo getCompanyPatrolIDetailData(Long patrolId);
    cn.belrilia.township.manage.model.vo.company.CompanyRiskNotificationDataVo getCompanyRiskNotificationData(Long patrolId);
}
