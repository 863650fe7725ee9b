// Stand-in for the back-end ICompanyBaseInfoChangeRecordsProviderService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.impl;

import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoChangeRecords;
import cn.belrilia.modules.datacentre.provider.ICompanyBaseInfoChangeRecordsProviderService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyBaseInfoChangeRecordsProviderServiceImpl implements ICompanyBaseInfoChangeRecordsProviderService {

    /** 批量保存变更记录 */
    @Override
    public void batchAddChangeRecInfoList(List<CompanyBaseInfoChangeRecords> list) {
        list.forEach(MemoryStore::save);
    }

    /** 企业某类变更记录，新的在前 */
    @Override
    public PageInfo<CompanyBaseInfoChangeRecords> getChangeRecInfoList(Integer pageNum, Integer pageSize, Long cid, Integer changeType) {
        List<CompanyBaseInfoChangeRecords> list = MemoryStore.list(CompanyBaseInfoChangeRecords.class, r -> Objects.equals(cid, r.getCid()) && Objects.equals(changeType, r.getChangeType()));
        list.sort(java.util.Comparator.comparing(CompanyBaseInfoChangeRecords::getId).reversed());
        return MemoryStore.page(list, pageNum, pageSize);
    }
}
