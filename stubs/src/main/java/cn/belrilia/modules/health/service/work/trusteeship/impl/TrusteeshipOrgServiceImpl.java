// Stand-in for the back-end ITrusteeshipOrgService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.trusteeship.impl;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipOrg;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipOrgService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 托管服务机构 */
@Primary
@DubboService
public class TrusteeshipOrgServiceImpl implements ITrusteeshipOrgService {

    @Override
    public TrusteeshipOrg getById(Long id) {
        return MemoryStore.copyOf(TrusteeshipOrg.class, id);
    }

    /** 统计每个机构托管的企业数与已核查（状态 2）的工作数 */
    @Override
    public void statisticsTask() {
        for (TrusteeshipOrg org : MemoryStore.all(TrusteeshipOrg.class)) {
            List<TrusteeshipInfo> infos = MemoryStore.list(TrusteeshipInfo.class, i -> Objects.equals(org.getId(), i.getTrusteeshipOrgId()));
            org.setCompanyNum((int) infos.stream().map(TrusteeshipInfo::getCid).distinct().count());
            org.setCheckNum((int) infos.stream().filter(i -> i.getStatus() != null && i.getStatus() == 2).count());
            MemoryStore.save(org);
        }
    }
}
