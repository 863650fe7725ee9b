// Stand-in for the back-end IPhcPhysicalCheckService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 个人体检记录统计 */
@Primary
@DubboService
public class PhcPhysicalCheckServiceImpl implements IPhcPhysicalCheckService {

    /** 按年统计体检人数：年份串为总数，"1"/"2"/"3" 为上岗前/在岗/离岗；给定 checkYear 时只含该年与上一年 */
    @Override
    public Map<Integer, Map<String, Integer>> getCheckTypeNum(PhcPhysicalCheckParam param) {
        Map<Integer, Map<String, Integer>> result = new HashMap<>();
        for (PhcPhysicalCheckData d : MemoryStore.find(PhcPhysicalCheckData.class, param)) {
            Integer year = d.getCheckDate() == null ? null : DateUtil.year(d.getCheckDate());
            if (year == null || param.getCheckYear() != null && year != param.getCheckYear().intValue() && year != param.getCheckYear() - 1) {
                continue;
            }
            Map<String, Integer> m = result.computeIfAbsent(year, k -> new HashMap<>());
            m.merge(year.toString(), 1, Integer::sum);
            if (d.getCheckType() != null) {
                m.merge(d.getCheckType().toString(), 1, Integer::sum);
            }
        }
        return result;
    }

    /** 企业某年体检人数 */
    @Override
    public Integer getCheckNumByCid(Long cid, Integer year) {
        return MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(d.getCid(), cid) && d.getCheckDate() != null
                && Objects.equals(DateUtil.year(d.getCheckDate()), year)).size();
    }

    private static java.util.List<PhcPhysicalCheckData> ofYear(Long cid, Integer year) {
        return MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(d.getCid(), cid)
                && (year == null || d.getCheckDate() != null && DateUtil.year(d.getCheckDate()) == year));
    }

    /** 企业某年体检所委托的机构 */
    @Override
    public java.util.List<Long> getThirdOrgIdByYear(Long cid, int year) {
        return ofYear(cid, year).stream().map(PhcPhysicalCheckData::getThirdOrgId).filter(Objects::nonNull).distinct().collect(java.util.stream.Collectors.toList());
    }

    /** 企业某年体检机构的职业健康检查资质文件 */
    @Override
    public java.util.List<Long> getInstitutionalQualificationFileIdsByCidAndYear(Long cid, Long year) {
        java.util.List<Long> orgs = getThirdOrgIdByYear(cid, year.intValue());
        return MemoryStore.list(cn.belrilia.modules.health.thirdOrganization.service.org.impl.ThirdOrgQualificationServiceImpl.ThirdOrgQualification.class,
                q -> orgs.contains(q.getOrgId()) && Objects.equals(q.getType(), 1)).stream().map(q -> q.getFileId()).collect(java.util.stream.Collectors.toList());
    }

    /** 体检结果汇总：按体检日期与机构分组计人数 */
    @Override
    public java.util.List<cn.belrilia.modules.health.pojo.HealthCheckArchiveFileVo> queryHealthArchiveVo(Long cid, Integer year) {
        return ofYear(cid, year).stream().filter(d -> d.getCheckDate() != null)
                .collect(java.util.stream.Collectors.groupingBy(d -> java.util.Arrays.asList(d.getCheckDate(), d.getThirdOrgId()), java.util.LinkedHashMap::new, java.util.stream.Collectors.toList()))
                .values().stream().map(g -> {
                    cn.belrilia.modules.health.pojo.HealthCheckArchiveFileVo vo = new cn.belrilia.modules.health.pojo.HealthCheckArchiveFileVo();
                    vo.setCheckDate(g.get(0).getCheckDate());
                    vo.setThirdOrg(g.get(0).getThirdOrgId() == null ? null : String.valueOf(g.get(0).getThirdOrgId()));
                    vo.setStaffCount(g.size());
                    return vo;
                }).collect(java.util.stream.Collectors.toList());
    }

    /** 体检人员按体检日期分组 */
    @Override
    public java.util.List<cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffGroup> queryHealthCheckArchiveStaffInfoGroup(Long cid) {
        return MemoryStore.list(cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221.class, c -> Objects.equals(c.getCid(), cid) && c.getCheckDate() != null)
                .stream().collect(java.util.stream.Collectors.groupingBy(c -> c.getCheckDate(), java.util.LinkedHashMap::new, java.util.stream.Collectors.toList()))
                .values().stream().map(g -> {
                    cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffGroup group = new cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffGroup();
                    group.setCheckId(g.get(0).getId());
                    group.setList(g.stream().map(c -> {
                        cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffInfo si = new cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffInfo();
                        si.setStaffName(c.getStaffName());
                        return si;
                    }).collect(java.util.stream.Collectors.toList()));
                    return group;
                }).collect(java.util.stream.Collectors.toList());
    }
}
