// Stand-in for the back-end IProtectListService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.modules.health.entity.work.shield.ProtectListClass;
import cn.belrilia.modules.health.service.work.shield.IProtectListService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import cn.belrilia.modules.health.entity.work.shield.vo.ProtectQuery;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldEquipRuleHarm;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.Objects;

@Primary
@DubboService
public class ProtectListServiceImpl implements IProtectListService {

    /** 防护用品分类 */
    @Override
    public List<ProtectListClass> getProtectClassList() {
        return MemoryStore.all(ProtectListClass.class).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    /** 按类别、目录编码、名称筛选 */
    @Override
    public List<ProtectList> getList(ProtectQuery query) {
        return MemoryStore.list(ProtectList.class, p -> (p.getCid() == null || Objects.equals(p.getCid(), query.getCid()))
                && (query.getType() == null || query.getType().equals(p.getType())) && (query.getPpeIds() == null || query.getPpeIds().contains(p.getPpeCode()))
                && (StringUtils.isBlank(query.getName()) || StringUtils.contains(p.getName(), query.getName())));
    }

    @Override
    public PageInfo<ProtectList> getPage(JqGridParam gparam, ProtectQuery query) {
        return MemoryStore.page(getList(query), gparam.getPage(), gparam.getRows());
    }

    @Override
    public ProtectList addProtectList(ProtectList protectList) {
        return MemoryStore.save(protectList);
    }

    /**
     * 危害倍数 = 浓度 / 职业接触限值；推荐指定防护因数不小于倍数、且防护功能覆盖该因素（粉尘类要防颗粒物，其余要防有毒气体）的呼吸防护用品，
     * 这样的过滤式用品都不够时推荐隔绝式供气用品（防一切因素）；因数小者在前
     */
    @Override
    public ShieldEquipRuleHarm getProtectByBreathHarm(ShieldEquipRuleHarm harm) {
        if (harm.getConcentration() == null || harm.getLimitValue() == null || harm.getLimitValue() <= 0) {
            return harm;
        }
        double ratio = harm.getConcentration() / harm.getLimitValue();
        harm.setRatio(ratio);
        boolean dust = StrUtil.contains(harm.getHarmfactorName(), "尘");
        boolean gas = StrUtil.isNotBlank(harm.getHarmfactorName()) && !dust;
        List<ProtectList> fit = MemoryStore.list(ProtectList.class, p -> Objects.equals(p.getType(), 7) && p.getApf() != null && p.getApf() >= ratio);
        List<ProtectList> covering = fit.stream().filter(p -> (!dust || StrUtil.contains(p.getFunc(), "颗粒物")) && (!gas || StrUtil.containsAny(p.getFunc(), "气体", "毒"))).collect(Collectors.toList());
        harm.setProtects((covering.isEmpty() ? fit.stream().filter(p -> StrUtil.contains(p.getFunc(), "隔绝式")) : covering.stream())
                .sorted(Comparator.comparing(ProtectList::getApf)).collect(Collectors.toList()));
        return harm;
    }
}
