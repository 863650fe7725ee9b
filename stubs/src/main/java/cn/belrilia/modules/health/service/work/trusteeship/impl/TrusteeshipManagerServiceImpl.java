// Stand-in for the back-end ITrusteeshipManagerService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.trusteeship.impl;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipManagerService;
import cn.belrilia.stub.MemoryStore;
import java.time.LocalDate;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 托管核查工作的生成 */
@Primary
@DubboService
public class TrusteeshipManagerServiceImpl implements ITrusteeshipManagerService {

    /** 给每个（企业、机构）托管关系补上某年某季度的核查工作 */
    private static void create(int year, int quarter) {
        List<TrusteeshipInfo> pairs = MemoryStore.all(TrusteeshipInfo.class).stream()
                .filter(distinctBy()).collect(Collectors.toList());
        for (TrusteeshipInfo p : pairs) {
            if (MemoryStore.findOne(TrusteeshipInfo.class, i -> Objects.equals(i.getCid(), p.getCid()) && Objects.equals(i.getTrusteeshipOrgId(), p.getTrusteeshipOrgId())
                    && Objects.equals(i.getYear(), year) && Objects.equals(i.getQuarter(), quarter)) == null) {
                TrusteeshipInfo info = new TrusteeshipInfo();
                info.setCid(p.getCid());
                info.setTrusteeshipOrgId(p.getTrusteeshipOrgId());
                info.setYear(year);
                info.setQuarter(quarter);
                info.setStatus((byte) 1);
                MemoryStore.save(info);
            }
        }
    }

    private static java.util.function.Predicate<TrusteeshipInfo> distinctBy() {
        java.util.Set<String> seen = new java.util.HashSet<>();
        return i -> seen.add(i.getCid() + "-" + i.getTrusteeshipOrgId());
    }

    /** 下一年第一季度 */
    @Override
    public void createYearOfTrusteeshipManager() {
        create(LocalDate.now().getYear() + 1, 1);
    }

    /** 当年当季度 */
    @Override
    public void createCurrYearOfTrusteeshipManager() {
        create(LocalDate.now().getYear(), (LocalDate.now().getMonthValue() + 2) / 3);
    }
}
