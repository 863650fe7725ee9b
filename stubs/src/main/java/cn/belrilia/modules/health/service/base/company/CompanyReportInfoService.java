// Stand-in for cn.belrilia.modules.health.service.base.company.CompanyReportInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import java.util.List;

/** 企业申报信息 */
public interface CompanyReportInfoService {
    CompanyReportInfo getCompanyReportInfoByCid(Long cid);
    void addCompanyReportInfo(CompanyReportInfo info, Long operatorId, Long cid, String loginUserType);
    List<CompanyReportInfo> listCompanyReportInfoHarmCountIsZero();
    void updateCompanyReportInfo(CompanyReportInfo info, Long operatorId, Long cid);
}
