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

@Primary
@DubboService
public class CheckPlanReformItemServiceImpl implements ICheckPlanReformItemService {
    /** 检测结果对应的复测整改项 */
    @Override
    public CheckPlanReformItem getCheckPlanReformItemByResultId(Long resultId) {
        return MemoryStore.findOne(CheckPlanReformItem.class, c -> Objects.equals(c.getResultId(), resultId));
    }
}
