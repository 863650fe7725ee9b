// Stand-in for the back-end IComplianceCompanyInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.compliance.service.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import java.util.stream.Collectors;
import java.util.ArrayList;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCardInfo;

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

    /** 所给企业中处于所给状态的合规记录 */
    @Override
    public List<ComplianceCompanyInfo> getComplianceCids(List<Long> cids, List<Integer> statuses) {
        return MemoryStore.list(ComplianceCompanyInfo.class, c -> cids.contains(c.getCid()) && statuses.contains(c.getStatus())).stream()
                .map(c -> MemoryStore.copyOf(ComplianceCompanyInfo.class, c.getId())).collect(Collectors.toList());
    }

    /** 企业最近一次合规信息 */
    @Override
    public ComplianceCompanyInfo getLastByCid(Long cid) {
        return MemoryStore.list(ComplianceCompanyInfo.class, r -> java.util.Objects.equals(r.getCid(), cid)).stream()
                .max(java.util.Comparator.comparing(ComplianceCompanyInfo::getId)).orElse(null);
    }

    /** 合规证书卡片：合规信息加企业名称 */
    @Override
    public ComplianceCompanyCardInfo getComplianceCompanyCardInfo(Long complianceId) {
        ComplianceCompanyInfo info = MemoryStore.get(ComplianceCompanyInfo.class, complianceId);
        if (info == null) {
            return null;
        }
        ComplianceCompanyCardInfo card = cn.hutool.core.bean.BeanUtil.copyProperties(info, ComplianceCompanyCardInfo.class);
        card.setComplianceDate(info.getCreateDate());
        Company company = MemoryStore.get(Company.class, info.getCid());
        card.setCompanyName(company == null ? null : company.getName());
        return card;
    }
}
