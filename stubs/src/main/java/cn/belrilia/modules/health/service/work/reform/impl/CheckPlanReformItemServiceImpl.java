// Stand-in for the back-end ICheckPlanReformItemService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.reform.impl;

import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;
import cn.belrilia.modules.health.service.work.reform.ICheckPlanReformItemService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.service.impl.HaveAddReformCheckPointServiceImpl;
import cn.belrilia.modules.health.pojo.CheckPlanReformItemVo;
import com.github.pagehelper.PageInfo;
import java.util.*;

@Primary
@DubboService
public class CheckPlanReformItemServiceImpl implements ICheckPlanReformItemService {
    /** 检测结果对应的复测整改项 */
    @Override
    public CheckPlanReformItem getCheckPlanReformItemByResultId(Long resultId) {
        return MemoryStore.findOne(CheckPlanReformItem.class, c -> Objects.equals(c.getResultId(), resultId));
    }

    /** 某检测项目的检测点已生成的整改项：来源检测属本企业且该点有此项目的结果 */
    @Override
    public PageInfo<CheckPlanReformItemVo> page(JqGridParam jparam, Long cid, Long itemId) {
        List<CheckPlanReformItemVo> list = MemoryStore.all(HaveAddReformCheckPointServiceImpl.HaveAddReformCheckPoint.class).stream()
                .filter(p -> MemoryStore.findOne(CheckResult.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getCheckPlanId(), p.getCheckId())
                        && Objects.equals(r.getCheckPoint(), p.getCheckPoint()) && (itemId == null || itemId.intValue() == r.getItemId())) != null)
                .map(p -> {
                    CheckPlanReformItemVo vo = new CheckPlanReformItemVo();
                    ReformItemBasic reform = MemoryStore.get(ReformItemBasic.class, p.getReformId());
                    vo.setId(p.getReformId());
                    vo.setCid(cid);
                    vo.setItemId(itemId);
                    vo.setCheckId(p.getCheckId());
                    vo.setCheckPoint(p.getCheckPoint());
                    vo.setReformName(reform == null ? null : reform.getRiskName());
                    return vo;
                }).collect(Collectors.toList());
        return MemoryStore.page(list, jparam.getPage(), jparam.getRows());
    }
}
