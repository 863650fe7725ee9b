// Stand-in for the back-end INewComplianceCompanyInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompliance.service.impl;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Comparator;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCardInfo;

/** 企业合规信息（新版） */
@Primary
@DubboService
public class NewComplianceCompanyInfoServiceImpl implements INewComplianceCompanyInfoService {

    /** 企业最近一次合规信息 */
    @Override
    public NewComplianceCompanyInfo getLastByCid(Long cid) {
        return MemoryStore.list(NewComplianceCompanyInfo.class, r -> Objects.equals(r.getCid(), cid)).stream()
                .max(Comparator.comparing(NewComplianceCompanyInfo::getId)).orElse(null);
    }

    @Override
    public List<NewComplianceCompanyInfo> getComplianceCids(List<Long> cids, List<Integer> statuses) {
        return MemoryStore.list(NewComplianceCompanyInfo.class, c -> cids.contains(c.getCid()) && statuses.contains(c.getStatus())).stream()
                .map(c -> MemoryStore.copyOf(NewComplianceCompanyInfo.class, c.getId())).collect(Collectors.toList());
    }

    /** 合规证书卡片：合规信息加企业名称 */
    @Override
    public NewComplianceCompanyCardInfo getComplianceCompanyCardInfo(Long complianceId) {
        NewComplianceCompanyInfo info = MemoryStore.get(NewComplianceCompanyInfo.class, complianceId);
        if (info == null) {
            return null;
        }
        NewComplianceCompanyCardInfo card = cn.hutool.core.bean.BeanUtil.copyProperties(info, NewComplianceCompanyCardInfo.class);
        cn.belrilia.modules.datacentre.entity.Company company = MemoryStore.get(cn.belrilia.modules.datacentre.entity.Company.class, info.getCid());
        card.setCompanyName(company == null ? null : company.getName());
        return card;
    }
}
