// Stand-in for cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;

public interface ICompanyProvideByHSEService {
    CompanyBaseInfoModel getCompanyById(Long cid);
    void updateIndustryCategory(Long induId, Long cid);
    String getCompanyNameById(Long id);
    CompanyBaseInfoModel getByName(String name);
}
