// Stand-in for the back-end IPhcPhysicalCheckRecommendQueryService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcHarmCheckItem;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendQuery;
import cn.belrilia.modules.health.enums.check.WorkStateEnum;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckRecommendQueryService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 体检项目查询 */
@Primary
@DubboService
public class PhcPhysicalCheckRecommendQueryServiceImpl implements IPhcPhysicalCheckRecommendQueryService {

    private static List<PhcPhysicalCheckRecommendQuery> unExported(Long cid) {
        return MemoryStore.list(PhcPhysicalCheckRecommendQuery.class, q -> Objects.equals(q.getCid(), cid) && !Boolean.TRUE.equals(q.getIsExport()));
    }

    @Override
    public Integer unExportCount(Long cid) {
        return unExported(cid).size();
    }

    /** 危害因素（及特殊作业，编码前加 SW）在该岗位状态下的必检/选检项目之并 */
    @Override
    public PhcPhysicalCheckRecommendQuery query(PhcPhysicalCheckRecommendQuery q) {
        Set<String> keys = new HashSet<>();
        Optional.ofNullable(q.getHarmIds()).ifPresent(a -> keys.addAll(Arrays.asList(a)));
        Optional.ofNullable(q.getSpecialWorkIds()).ifPresent(a -> Arrays.stream(a).forEach(c -> keys.add("SW" + c)));
        List<PhcHarmCheckItem> items = MemoryStore.list(PhcHarmCheckItem.class, i -> keys.contains(i.getHarmId()) && Objects.equals(i.getWorkState(), q.getWorkState()));
        q.setMustChecks(items.stream().map(PhcHarmCheckItem::getMustChecks).filter(Objects::nonNull).flatMap(x -> Arrays.stream(x.split(","))).distinct().collect(Collectors.joining(",")));
        q.setChooseChecks(items.stream().map(PhcHarmCheckItem::getChooseChecks).filter(Objects::nonNull).flatMap(x -> Arrays.stream(x.split(","))).distinct().collect(Collectors.joining(",")));
        q.setWorkStateName(Arrays.stream(WorkStateEnum.values()).filter(e -> e.getCode().equals(q.getWorkState())).map(WorkStateEnum::getName).findFirst().orElse(null));
        return q;
    }

    /** 保存查询（未导出） */
    @Override
    public PhcPhysicalCheckRecommendQuery insertOrUpdate(PhcPhysicalCheckRecommendQuery query, Long staffId, Long cid) {
        query.setCid(cid);
        query.setCreateBy(staffId);
        query.setIsExport(false);
        return MemoryStore.update(query);
    }

    /** 取出未导出的查询并标为已导出 */
    @Override
    public List<PhcPhysicalCheckRecommendQuery> exportAll(Long cid) {
        List<PhcPhysicalCheckRecommendQuery> list = unExported(cid);
        list.forEach(q -> q.setIsExport(true));
        return list;
    }

    @Override
    public PageInfo<PhcPhysicalCheckRecommendQuery> page(JqGridParam gparam, Long cid) {
        return MemoryStore.page(unExported(cid), gparam.getPage(), gparam.getRows());
    }
}
