// Stand-in for cn.belrilia.modules.health.supervise.service.company.grade.IMicroCompanyGradeV3RefreshService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.company.grade;

import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;

/** 小微企业等级刷新 */
public interface IMicroCompanyGradeV3RefreshService {
    void refreshCompanyGradeByCid(Long cid, CompanyGradeEventSource source);
}
