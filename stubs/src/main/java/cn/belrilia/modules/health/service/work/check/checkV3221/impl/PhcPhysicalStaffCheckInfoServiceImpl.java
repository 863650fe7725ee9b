// Stand-in for the back-end IPhcPhysicalStaffCheckInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.checkV3221.impl;

import cn.belrilia.modules.health.entity.work.check.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class PhcPhysicalStaffCheckInfoServiceImpl implements IPhcPhysicalStaffCheckInfoService {
    /** 体检业务号 -> 体检登记的单位名称（与本企业名称不同的） */
    @Override
    public Map<String, String> getCompanyNameDif(List<String> businessIds, Long cid) {
        cn.belrilia.modules.datacentre.entity.Company company = MemoryStore.get(cn.belrilia.modules.datacentre.entity.Company.class, cid);
        return MemoryStore.list(PhcPhysicalStaffCheckInfo.class, p -> Objects.equals(p.getCid(), cid) && businessIds.contains(p.getBusinessId())
                && p.getCompanyName() != null && (company == null || !p.getCompanyName().equals(company.getName())))
                .stream().collect(Collectors.toMap(PhcPhysicalStaffCheckInfo::getBusinessId, PhcPhysicalStaffCheckInfo::getCompanyName, (a, b) -> a, java.util.HashMap::new));
    }
}
