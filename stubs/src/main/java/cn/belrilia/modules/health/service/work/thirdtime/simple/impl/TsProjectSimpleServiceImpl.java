// Stand-in for the back-end ITsProjectSimpleService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.thirdtime.simple.impl;

import cn.belrilia.modules.health.pojo.self.TsProjectInfo;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 三同时项目（简易） */
@Primary
@DubboService
public class TsProjectSimpleServiceImpl implements ITsProjectSimpleService {

    private static void add(Map<String, Map<Integer, Integer>> m, String type, Date finished) {
        if (finished != null) {
            m.computeIfAbsent(type, k -> new HashMap<>()).merge(DateUtil.year(finished), 1, Integer::sum);
        }
    }

    /** 预评、控评按完成年份的项目数 */
    @Override
    public Map<String, Map<Integer, Integer>> getCountForVisualize(Long cid) {
        Map<String, Map<Integer, Integer>> m = new HashMap<>();
        for (TsProjectSimple p : MemoryStore.list(TsProjectSimple.class, p -> Objects.equals(p.getCid(), cid))) {
            add(m, "预评", p.getHarmEvalFinishTime());
            add(m, "控评", p.getConFinishTime());
        }
        return m;
    }

    /** 三同时项目：控评完成数与总数 */
    @Override
    public TsProjectInfo getFinishAndTotalNum(Long cid) {
        java.util.List<TsProjectSimple> list = MemoryStore.list(TsProjectSimple.class, p -> Objects.equals(p.getCid(), cid));
        TsProjectInfo info = new TsProjectInfo();
        info.setTotalNum(list.size());
        info.setFinishNum((int) list.stream().filter(p -> p.getConFinishTime() != null).count());
        return info;
    }

    /** 删除三同时项目 */
    @Override
    public void delTsProject(cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple project, Long staffId) {
        MemoryStore.delete(cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple.class, project.getId());
    }
}
