// Stand-in for the back-end ICheckPlanService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测计划 */
@Primary
@DubboService
public class CheckPlanServiceImpl implements ICheckPlanService {

    /** 检测计划：按企业、状态与检测开始日期范围；isPage 为 false 时不分页 */
    @Override
    public PageInfo<CheckPlanList> getCheckPlanPage(JqGridParam gparam, CheckPlanListParam param, boolean isPage) {
        List<CheckPlanList> rows = MemoryStore.list(CheckPlan.class, c -> (param.getCid() == null || param.getCid().equals(c.getCid()))
                        && (param.getStatus() == null || param.getStatus().contains(c.getStatus()))
                        && CheckStatisticServiceImpl.inRange(c.getCheckDateBegin(), param.getCheckDateBegin(), param.getCheckDateEnd()))
                .stream().map(c -> BeanUtil.copyProperties(c, CheckPlanList.class)).collect(Collectors.toList());
        return isPage ? MemoryStore.page(rows, gparam.getPage(), gparam.getRows()) : MemoryStore.page(rows, 1, 0);
    }
}
