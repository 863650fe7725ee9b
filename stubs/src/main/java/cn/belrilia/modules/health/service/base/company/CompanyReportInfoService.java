// Stand-in for cn.belrilia.modules.health.service.base.company.CompanyReportInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;

/** 企业申报信息 */
public interface CompanyReportInfoService {
    CompanyReportInfo getCompanyReportInfoByCid(Long cid);
}
