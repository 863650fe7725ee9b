// Stand-in for the back-end IPhcPhysicalCheckService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.services.wanda.api.entity.WandaDeclare;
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

    /** 企业最近一次申报信息 */
    @Override
    public WandaDeclare getLastOneWandaDeclareByCid(Long cid) {
        return MemoryStore.list(WandaDeclare.class, w -> Objects.equals(w.getCid(), cid)).stream()
                .max(java.util.Comparator.comparing(WandaDeclare::getId)).orElse(null);
    }
}
