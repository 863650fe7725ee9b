// Stand-in for the back-end ICheckPlanReformItemService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.reform.impl;

import cn.belrilia.modules.health.service.work.reform.ICheckPlanReformItemService;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.pojo.CheckPlanReformItemVo;
import com.github.pagehelper.PageInfo;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测点生成的整改项 */
@Primary
@DubboService
public class CheckPlanReformItemServiceImpl implements ICheckPlanReformItemService {

    @Override
    public PageInfo<CheckPlanReformItemVo> page(JqGridParam jparam, Long cid, Long itemId) {
        return MemoryStore.page(MemoryStore.list(CheckPlanReformItemVo.class, v -> Objects.equals(v.getCid(), cid) && (itemId == null || itemId.equals(v.getItemId()))),
                jparam.getPage(), jparam.getRows());
    }
}
