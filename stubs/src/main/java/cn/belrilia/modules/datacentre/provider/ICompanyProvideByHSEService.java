// Stand-in for cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.platform.model.AreaModel;

public interface ICompanyProvideByHSEService {
    CompanyBaseInfoModel getCompanyById(Long cid);
    void updateIndustryCategory(Long induId, Long cid);
    String getCompanyNameById(Long id);
    CompanyBaseInfoModel getByName(String name);
    void saveOrUpdateCompanyUpdateNull(CompanyBaseInfoModel model, Long operatorId, Long cid);
    Byte regionChangeRemoveClueCard(CompanyBaseInfoModel old, AreaModel newArea, Long operatorId);
}
