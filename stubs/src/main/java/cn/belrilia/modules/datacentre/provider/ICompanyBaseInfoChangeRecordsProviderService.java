// Stand-in for cn.belrilia.modules.datacentre.provider.ICompanyBaseInfoChangeRecordsProviderService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoChangeRecords;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface ICompanyBaseInfoChangeRecordsProviderService {
    void batchAddChangeRecInfoList(List<CompanyBaseInfoChangeRecords> list);
    PageInfo<CompanyBaseInfoChangeRecords> getChangeRecInfoList(Integer pageNum, Integer pageSize, Long cid, Integer changeType);
}
