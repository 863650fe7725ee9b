// Stand-in for the back-end IComplianceCompanyInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.compliance.service.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.stub.MemoryStore;
import java.util.ArrayList;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 合规企业信息 */
@Primary
@DubboService
public class ComplianceCompanyInfoServiceImpl implements IComplianceCompanyInfoService {

    /** 各企业所属行业的重点行业类别 */
    @Override
    public List<ImportantIndustryCategory> getImportantTypeByCids(List<Long> cids) {
        List<ImportantIndustryCategory> result = new ArrayList<>();
        for (Long cid : cids) {
            Company c = MemoryStore.get(Company.class, cid);
            if (c != null && c.getIndustryCategory() != null) {
                result.addAll(MemoryStore.list(ImportantIndustryCategory.class, k -> c.getIndustryCategory().equals(k.getIndustryId())));
            }
        }
        return result;
    }
}
