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

    /** 巡查发现的问题 */
    @Data
    public static class PatrolProblem implements java.io.Serializable {
        private Long id;
        private Long patrolId;
        private String content;
        private Boolean rectified;
    }

    /** 企业的巡查记录按年份分组（年份、日期新的在前） */
    @Override
    public java.util.Map<Integer, List<cn.belrilia.township.manage.model.vo.company.CompanyPatrolIndexDataVo>> getCompanyPatrolIndexData(Long cid) {
        return MemoryStore.list(CompanyPatrol.class, p -> Objects.equals(cid, p.getCid()) && p.getPatrolDate() != null).stream()
                .sorted(Comparator.comparing(CompanyPatrol::getPatrolDate).reversed())
                .map(p -> cn.hutool.core.bean.BeanUtil.copyProperties(p, cn.belrilia.township.manage.model.vo.company.CompanyPatrolIndexDataVo.class))
                .collect(java.util.stream.Collectors.groupingBy((cn.belrilia.township.manage.model.vo.company.CompanyPatrolIndexDataVo p) -> cn.hutool.core.date.DateUtil.year(p.getPatrolDate()), () -> new java.util.TreeMap<Integer, List<cn.belrilia.township.manage.model.vo.company.CompanyPatrolIndexDataVo>>(Comparator.reverseOrder()), java.util.stream.Collectors.toList()));
    }

    /** 一次巡查及其发现的问题 */
    @Override
    public cn.belrilia.township.manage.model.vo.company.CompanyPatrolDetailDataVo getCompanyPatrolIDetailData(Long patrolId) {
        CompanyPatrol p = MemoryStore.get(CompanyPatrol.class, patrolId);
        if (p == null) {
            return null;
        }
        cn.belrilia.township.manage.model.vo.company.CompanyPatrolDetailDataVo vo = cn.hutool.core.bean.BeanUtil.copyProperties(p, cn.belrilia.township.manage.model.vo.company.CompanyPatrolDetailDataVo.class);
        vo.setProblems(MemoryStore.list(PatrolProblem.class, q -> patrolId.equals(q.getPatrolId())).stream().map(PatrolProblem::getContent).collect(java.util.stream.Collectors.toList()));
        return vo;
    }

    /** 风险告知：巡查发现、尚未整改的问题 */
    @Override
    public cn.belrilia.township.manage.model.vo.company.CompanyRiskNotificationDataVo getCompanyRiskNotificationData(Long patrolId) {
        CompanyPatrol p = MemoryStore.get(CompanyPatrol.class, patrolId);
        if (p == null) {
            return null;
        }
        cn.belrilia.township.manage.model.vo.company.CompanyRiskNotificationDataVo vo = new cn.belrilia.township.manage.model.vo.company.CompanyRiskNotificationDataVo();
        vo.setPatrolId(patrolId);
        vo.setPatrolDate(p.getPatrolDate());
        cn.belrilia.modules.datacentre.entity.Company company = MemoryStore.get(cn.belrilia.modules.datacentre.entity.Company.class, p.getCid());
        vo.setCompanyName(company == null ? null : company.getName());
        vo.setRisks(MemoryStore.list(PatrolProblem.class, q -> patrolId.equals(q.getPatrolId()) && !Boolean.TRUE.equals(q.getRectified()))
                .stream().map(PatrolProblem::getContent).collect(java.util.stream.Collectors.toList()));
        return vo;
    }
}
