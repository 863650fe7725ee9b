// Stand-in for cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RefreshService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.company.grade;

import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;

/** 企业等级刷新 */
public interface ICompanyGradeV3RefreshService {
    void refreshCompanyGradeByCid(Long cid, CompanyGradeEventSource source);
}
