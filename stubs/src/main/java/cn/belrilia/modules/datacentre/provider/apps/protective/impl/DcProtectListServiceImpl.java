// Stand-in for the back-end IProtectListService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.apps.protective.impl;

import cn.belrilia.modules.datacentre.model.apps.protective.ProtectListModel;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectModel;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectSechModel;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.provider.apps.protective.IProtectListService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.util.common.StringUtils;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class DcProtectListServiceImpl implements IProtectListService {

    /**
     * 呼吸防护推荐：危害因数 = 作业场所浓度 / 所选因素中最低的 PC-TWA（总尘）；推荐指定防护因数 APF 不低于危害因数、且防护功能
     * 覆盖所选因素（粉尘类要防颗粒物，其余要防有毒气体）的用品，这样的过滤式用品都没有时推荐隔绝式供气用品（防一切因素），APF 由低到高。
     * 无浓度或无限值时不按 APF 筛。
     */
    @Override
    public ProtectModel getProtectModelByHarm(ProtectSechModel s) {
        List<HarmModel> harms = StringUtils.parseToLongList(s.getHarmIds(), ",").stream().map(id -> MemoryStore.get(HarmModel.class, id))
                .filter(Objects::nonNull).collect(Collectors.toList());
        Double limit = harms.stream().filter(h -> NumberUtil.isNumber(h.getTwaTotal())).map(h -> Double.valueOf(h.getTwaTotal())).min(Double::compare).orElse(null);
        ProtectModel m = new ProtectModel();
        m.setHarmNames(harms.stream().map(HarmModel::getBlendName).collect(Collectors.joining("、")));
        m.setHazardRatio(limit == null || s.getConcentration() == null ? null : NumberUtil.round(s.getConcentration() / limit, 2).doubleValue());
        boolean dust = harms.stream().anyMatch(DcProtectListServiceImpl::dust);
        boolean gas = harms.stream().anyMatch(h -> !dust(h));
        List<ProtectListModel> fit = MemoryStore.list(ProtectListModel.class, p -> m.getHazardRatio() == null || p.getApf() != null && p.getApf() >= m.getHazardRatio());
        List<ProtectListModel> covering = fit.stream().filter(p -> (!dust || StrUtil.contains(p.getFunction(), "颗粒物")) && (!gas || StrUtil.containsAny(p.getFunction(), "气体", "毒")))
                .collect(Collectors.toList());
        m.setList((covering.isEmpty() ? fit.stream().filter(p -> StrUtil.contains(p.getFunction(), "隔绝式")) : covering.stream())
                .sorted(Comparator.comparing(ProtectListModel::getApf, Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList()));
        return m;
    }

    /** 粉尘类（颗粒物）因素 */
    private static boolean dust(HarmModel h) {
        return "粉尘".equals(h.getType()) || StrUtil.contains(h.getBlendName(), "尘");
    }
}
