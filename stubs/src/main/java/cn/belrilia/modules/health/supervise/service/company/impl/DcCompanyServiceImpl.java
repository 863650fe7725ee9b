// Stand-in for the back-end IDcCompanyService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.supervise.enums.company.grade.OccTypeChangeEvent;
import java.util.List;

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

    /** 重算企业风险分类：最近分级记录的分类，无记录为一般(0)，写回最近分级记录 */
    @Override
    public void doCompanyOccTypeTask(List<Long> cids, OccTypeChangeEvent event, boolean async) {
        for (Long cid : cids) {
            MemoryStore.list(CompanyGradeV3Rec.class, r -> java.util.Objects.equals(r.getCid(), cid)).stream()
                    .max(java.util.Comparator.comparing(CompanyGradeV3Rec::getId))
                    .ifPresent(r -> r.setOccType(r.getOccType() == null ? 0 : r.getOccType()));
        }
    }
}
