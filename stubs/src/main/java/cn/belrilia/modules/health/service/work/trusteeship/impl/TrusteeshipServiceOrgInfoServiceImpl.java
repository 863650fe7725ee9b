// Stand-in for the back-end ITrusteeshipServiceOrgInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.trusteeship.impl;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipServiceOrgInfoService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 托管核查的季度统计与状态 */
@Primary
@DubboService
public class TrusteeshipServiceOrgInfoServiceImpl implements ITrusteeshipServiceOrgInfoService {

    /** 各核查工作的条目数与不符合数 */
    @Override
    public void endOfQuarterlyStatisticsTask() {
        for (TrusteeshipInfo info : MemoryStore.all(TrusteeshipInfo.class)) {
            List<TrusteeshipInfoDetail> details = MemoryStore.list(TrusteeshipInfoDetail.class, d -> info.getId().equals(d.getTrusteeshipId()));
            info.setItemNum(details.size());
            info.setUnConformityNum(TrusteeshipInfoDetailServiceImpl.count(details, 3));
            MemoryStore.save(info);
        }
    }

    /** 条目全部核查过（无未核查项）的工作改为已核查（2），否则核查中（1） */
    @Override
    public void statusChanges() {
        for (TrusteeshipInfo info : MemoryStore.all(TrusteeshipInfo.class)) {
            List<TrusteeshipInfoDetail> details = MemoryStore.list(TrusteeshipInfoDetail.class, d -> info.getId().equals(d.getTrusteeshipId()));
            info.setStatus((byte) (!details.isEmpty() && TrusteeshipInfoDetailServiceImpl.count(details, 1) == 0 ? 2 : 1));
            MemoryStore.save(info);
        }
    }
}
