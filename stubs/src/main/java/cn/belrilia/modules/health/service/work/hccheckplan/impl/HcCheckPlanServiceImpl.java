// Stand-in for the back-end IHcCheckPlanService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.hccheckplan.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测计划 */
@Primary
@DubboService
public class HcCheckPlanServiceImpl implements IHcCheckPlanService {

    private static final Integer CHECKED = 2;

    /** 期间内（检测日期）已完成的检测计划；harmNameOrSamplePoint 检索其采样点或危害因素 */
    @Override
    public PageInfo<HcCheckPlan> getHcCheckPlanCompletedByTimeRange(JqGridParam param, Date start, Date end, Long cid) {
        String kw = param.searchValue("harmNameOrSamplePoint");
        List<HcCheckPlan> rows = MemoryStore.list(HcCheckPlan.class, p -> Objects.equals(cid, p.getCid()) && CHECKED.equals(p.getStatus())
                && (start == null || p.getCheckDate() != null && !p.getCheckDate().before(start)) && (end == null || p.getCheckDate() != null && !p.getCheckDate().after(end))
                && (kw == null || MemoryStore.findOne(HcCheckCollectHarmFactorVo.class, v -> p.getId().equals(v.getHcId())
                        && (String.valueOf(v.getReportName()).contains(kw) || String.valueOf(v.getHarmFactorNames()).contains(kw))) != null))
                .stream().map(p -> MemoryStore.copyOf(HcCheckPlan.class, p.getId())).collect(Collectors.toList());
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    /** 按所给条件（企业、状态、是否已告知等非空字段）的检测计划 */
    @Override
    public List<HcCheckPlan> exportgetHcCheckPlanResultInform(HcCheckPlan hc) {
        return MemoryStore.find(HcCheckPlan.class, hc).stream().map(p -> MemoryStore.copyOf(HcCheckPlan.class, p.getId())).collect(Collectors.toList());
    }

    /** 有第三方机构时：同上（第三方检测的计划也记在本企业下） */
    @Override
    public List<HcCheckPlan> exportgetThirdHcCheckPlanResultInform(HcCheckPlan hc) {
        return exportgetHcCheckPlanResultInform(hc);
    }
}
