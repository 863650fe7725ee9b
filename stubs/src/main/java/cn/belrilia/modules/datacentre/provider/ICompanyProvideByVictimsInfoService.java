// Stand-in for cn.belrilia.modules.datacentre.provider.ICompanyProvideByVictimsInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;

public interface ICompanyProvideByVictimsInfoService {
    CompanyVictimsInfo getCompanyVictimsInfo(Long cid);
    void saveCompanyVictimsInfo(CompanyVictimsInfo info);
}
