// Stand-in for the back-end ICompanyChangeV3ProviderService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.companyChange.v3.provider.impl;

import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.provider.ICompanyChangeV3ProviderService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyChangeV3ProviderServiceImpl implements ICompanyChangeV3ProviderService {

    /** 各企业处于正式流程中的变更 */
    @Override
    public List<CompanyChangeInfoDetailV3> getCompanyIsFormalProcessListByCidList(List<Long> cids) {
        return MemoryStore.list(CompanyChangeInfoDetailV3.class, c -> cids.contains(c.getCid()) && Boolean.TRUE.equals(c.getIsFormalProcess()));
    }

    /** 删除企业正式流程中的迁移变更 */
    @Override
    public void delCompanyIsFormalProcessByCid(Long cid, String companyName, Long areaId, Long operatorId, String operatorName) {
        getCompanyIsFormalProcessListByCidList(List.of(cid)).forEach(c -> MemoryStore.delete(CompanyChangeInfoDetailV3.class, c.getId()));
    }
}
