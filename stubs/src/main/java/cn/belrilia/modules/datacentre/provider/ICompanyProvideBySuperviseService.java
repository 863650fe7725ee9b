// Stand-in for cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.CompanyLoginModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import java.util.List;
import cn.belrilia.modules.datacentre.model.CompanyListModel;

public interface ICompanyProvideBySuperviseService {
    List<CompanyLoginModel> getLoginModelByUnifiedSocialCc(String unifiedSocialCc);
    CompanySuperviseModel getCompanyInfoById(Long cid);

    List<CompanySuperviseModel> getCompanyAndCompanySuperviseByCid(List<Long> cids);
    void saveImportCompany(CompanySuperviseModel company, Long arg1);
    List<CompanyListModel> getByUnifiedSocialCc(List<String> arg0);
    List<CompanySuperviseModel> getCompanyAndCompanySuperviseByUnitCodeExcludeDelete(List<String> arg0);
}
