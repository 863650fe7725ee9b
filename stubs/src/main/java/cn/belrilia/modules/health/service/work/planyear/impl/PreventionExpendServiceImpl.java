// Stand-in for the back-end IPreventionExpendService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.planyear.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.planyear.PreventionExpend;
import cn.belrilia.modules.health.service.work.planyear.IPreventionExpendService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职业病防治经费登记；附件为计划附件 type 5 */
@Primary
@DubboService
public class PreventionExpendServiceImpl implements IPreventionExpendService {

    /** 按查询对象的非空字段（企业、是否完成、用途…）过滤 */
    @Override
    public PageInfo<PreventionExpend> getListPageByParam(JqGridParam param, PreventionExpend search) {
        return PlanYearServiceImpl.page(MemoryStore.find(PreventionExpend.class, search).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList()), param);
    }

    @Override
    public PageInfo<PreventionExpend> getListPage(JqGridParam param, PreventionExpend search) {
        return getListPageByParam(param, search);
    }

    @Override
    public PreventionExpend addWithFile(PreventionExpend info, Long cid, Long staffId, Long[] fileIds) {
        info.setCid(cid);
        info.setCreateBy(staffId);
        info.setIsFinish(ObjectUtil.defaultIfNull(info.getIsFinish(), false));
        MemoryStore.save(info);
        PlanYearServiceImpl.saveFiles(info.getId(), fileIds, (byte) 5);
        return ObjectUtil.cloneByStream(info);
    }

    @Override
    public PreventionExpend updateWithFile(PreventionExpend info, Long cid, Long staffId, Long[] fileIds) {
        info.setUpdateBy(staffId);
        PreventionExpend saved = MemoryStore.update(info);
        PlanYearServiceImpl.saveFiles(info.getId(), fileIds, (byte) 5);
        return ObjectUtil.cloneByStream(saved);
    }

    @Override
    public PreventionExpend getById(Long id) {
        return MemoryStore.copyOf(PreventionExpend.class, id);
    }

    @Override
    public void delete(PreventionExpend info, Long staffId) {
        MemoryStore.delete(PreventionExpend.class, info.getId());
    }
}
