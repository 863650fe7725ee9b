// Stand-in for the back-end IDcCompanyService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class DcCompanyServiceImpl implements IDcCompanyService {

    /** 变更企业营业状态；企业不存在时返回 false */
    @Override
    public boolean changeBusinessState(Long cid, Byte businessState, Long operatorId) {
        Company company = MemoryStore.get(Company.class, cid);
        if (company == null || businessState == null) {
            return false;
        }
        company.setBusinessState(businessState);
        MemoryStore.save(company);
        return true;
    }

    /** 企业行业：industryCategory 为行业 id，isQuanLiuCheng 为 "1" 时属重点行业（全流程） */
    @Override
    public java.util.Map<String, String> getIndustryUpdateLog(Long cid) {
        Company company = MemoryStore.get(Company.class, cid);
        Long industry = company == null ? null : company.getIndustryCategory();
        java.util.Map<String, String> log = new java.util.HashMap<>();
        log.put("industryCategory", industry == null ? null : industry.toString());
        log.put("isQuanLiuCheng", industry != null && MemoryStore.findOne(cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory.class,
                k -> industry.equals(k.getIndustryId())) != null ? "1" : "0");
        return log;
    }
}
