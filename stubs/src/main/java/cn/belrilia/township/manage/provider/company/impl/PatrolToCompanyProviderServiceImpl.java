// Stand-in for the back-end IPatrolToCompanyProviderService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.township.manage.provider.company.impl;

import cn.belrilia.stub.MemoryStore;
import cn.belrilia.township.manage.model.vo.company.CompanyTownShipIndexVo;
import cn.belrilia.township.manage.provider.company.IPatrolToCompanyProviderService;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class PatrolToCompanyProviderServiceImpl implements IPatrolToCompanyProviderService {

    /** 企业的巡防次数、发现问题数、已整改数与最近巡防日期 */
    @Override
    public CompanyTownShipIndexVo getTownshipAssistanceData(Long cid) {
        List<CompanyPatrol> patrols = MemoryStore.list(CompanyPatrol.class, p -> Objects.equals(cid, p.getCid()));
        CompanyTownShipIndexVo vo = new CompanyTownShipIndexVo();
        vo.setPatrolNum(patrols.size());
        vo.setProblemNum(patrols.stream().mapToInt(p -> p.getProblemNum() == null ? 0 : p.getProblemNum()).sum());
        vo.setRectifiedNum(patrols.stream().mapToInt(p -> p.getRectifiedNum() == null ? 0 : p.getRectifiedNum()).sum());
        vo.setLastPatrolDate(patrols.stream().map(CompanyPatrol::getPatrolDate).filter(Objects::nonNull).max(Comparator.naturalOrder()).orElse(null));
        return vo;
    }

    /** 乡镇巡防进企记录 */
    @Data
    public static class CompanyPatrol implements java.io.Serializable {
        private Long id;
        private Long cid;
        private Date patrolDate;
        private Integer problemNum;
        private Integer rectifiedNum;
    }
}
