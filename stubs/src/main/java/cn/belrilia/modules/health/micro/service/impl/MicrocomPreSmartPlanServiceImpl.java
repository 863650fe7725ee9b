// Stand-in for the back-end IMicrocomPreSmartPlanService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.micro.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartPlanParam;
import cn.belrilia.modules.health.micro.service.IMicrocomPreSmartPlanService;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartPlanVo;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 预智单：内容数、完成数（内容 status 1）由内容表算出 */
@Primary
@DubboService
public class MicrocomPreSmartPlanServiceImpl implements IMicrocomPreSmartPlanService {

    /** 企业最近一期（或指定月份）的预智单提示 */
    @Override
    public MicrocomPreSmartPlanVo preSmartPlanTip(MicrocomPreSmartPlanParam planParam) {
        return plans(planParam).stream().findFirst().orElse(null);
    }

    @Override
    public PageInfo<MicrocomPreSmartPlanVo> getMicrocomPreSmartPlanPage(JqGridParam pageParam, MicrocomPreSmartPlanParam planParam) {
        return MemoryStore.page(plans(planParam), pageParam.getPage(), pageParam.getRows());
    }

    private static List<MicrocomPreSmartPlanVo> plans(MicrocomPreSmartPlanParam p) {
        return MemoryStore.find(MicrocomPreSmartPlanVo.class, p).stream().sorted(Comparator.comparing(MicrocomPreSmartPlanVo::getPlanMonth).reversed()).map(plan -> {
            MicrocomPreSmartPlanVo vo = MemoryStore.copyOf(MicrocomPreSmartPlanVo.class, plan.getId());
            List<MicrocomPreSmartContentVo> contents = MemoryStore.list(MicrocomPreSmartContentVo.class, c -> Objects.equals(c.getPlanId(), plan.getId()));
            vo.setContentNum(contents.size());
            vo.setFinishNum((int) contents.stream().filter(c -> Objects.equals(c.getStatus(), 1)).count());
            return vo;
        }).collect(Collectors.toList());
    }
}
