// Stand-in for cn.belrilia.modules.health.companyChange.v3.provider.ICompanyChangeV3ProviderService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.companyChange.v3.provider;

import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import java.util.List;

public interface ICompanyChangeV3ProviderService {
    List<CompanyChangeInfoDetailV3> getCompanyIsFormalProcessListByCidList(List<Long> cids);
    void delCompanyIsFormalProcessByCid(Long cid, String companyName, Long areaId, Long operatorId, String operatorName);
}
