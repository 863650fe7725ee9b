// Stand-in for the back-end IPhcPhysicalCompanyService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.doc.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.service.work.check.doc.IPhcPhysicalCompanyService;
import cn.belrilia.modules.health.service.work.check.impl.CheckStore;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案五：职业健康检查汇总 */
@Primary
@DubboService
public class PhcPhysicalCompanyServiceImpl implements IPhcPhysicalCompanyService {

    /** 企业名称，docParamValue 年份（空为今年）已完成的体检（人数）与各结论人数 */
    @Override
    public Map<String, Object> getDoc5Data(Long cid, String docParamValue) {
        int year = docParamValue == null || docParamValue.isBlank() ? DateUtil.thisYear() : Integer.parseInt(docParamValue.trim());
        Map<String, Object> m = new LinkedHashMap<>();
        Company company = MemoryStore.get(Company.class, cid);
        m.put("companyName", company == null ? null : company.getName());
        m.put("year", year);
        m.put("checks", MemoryStore.list(PhcPhysicalCheck.class, c -> Objects.equals(c.getCid(), cid) && Objects.equals(c.getStatus(), (byte) 1)
                && c.getCheckDate() != null && DateUtil.year(c.getCheckDate()) == year).stream()
                .map(c -> Map.of("workName", String.valueOf(c.getWorkName()), "checkDate", DateUtil.formatDate(c.getCheckDate()), "personCount", CheckStore.dataOf(c.getId()).size()))
                .collect(Collectors.toList()));
        m.put("resultCounts", CheckStore.results(cid, r -> r.getExamResult() != null && r.getCheckDate() != null && DateUtil.year(r.getCheckDate()) == year)
                .stream().collect(Collectors.groupingBy(r -> String.valueOf(CheckStore.examName(r.getExamResult())), TreeMap::new, Collectors.counting())));
        return m;
    }
}
