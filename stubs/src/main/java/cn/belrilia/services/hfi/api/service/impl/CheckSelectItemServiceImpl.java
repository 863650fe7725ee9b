// Stand-in for the back-end ICheckSelectItemService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.entity.CheckSelectItem;
import cn.belrilia.services.hfi.api.service.ICheckSelectItemService;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测所选的检测项目 */
@Primary
@DubboService
public class CheckSelectItemServiceImpl implements ICheckSelectItemService {

    @Override
    public void add(CheckSelectItem csi) {
        if (getByCheck(csi.getCheckId()).stream().noneMatch(i -> Objects.equals(i.getItemId(), csi.getItemId()))) {
            MemoryStore.save(csi);
        }
    }

    /** 删除检测项目及其结果 */
    @Override
    public void deleteCheckItem(Long hcId, Long itemId) {
        getByCheck(hcId).stream().filter(i -> itemId != null && itemId.intValue() == i.getItemId()).forEach(i -> MemoryStore.delete(CheckSelectItem.class, i.getId()));
        MemoryStore.list(CheckResult.class, r -> Objects.equals(r.getCheckPlanId(), hcId) && itemId != null && Objects.equals(r.getItemId(), itemId.intValue()))
                .forEach(r -> MemoryStore.delete(CheckResult.class, r.getId()));
    }

    @Override
    public List<CheckSelectItem> getByCheck(Long hcId) {
        return MemoryStore.list(CheckSelectItem.class, i -> Objects.equals(i.getCheckId(), hcId));
    }

    /** 有超标点的检测项目 */
    @Override
    public List<CheckSelectItem> getHaveOverPointItemByCheck(Long hcId) {
        Set<Integer> over = MemoryStore.list(CheckResult.class, r -> Objects.equals(r.getCheckPlanId(), hcId) && Boolean.TRUE.equals(r.getIsOver()))
                .stream().map(CheckResult::getItemId).collect(Collectors.toSet());
        return getByCheck(hcId).stream().filter(i -> over.contains(i.getItemId())).collect(Collectors.toList());
    }
}
