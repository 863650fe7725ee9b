// Stand-in for the back-end IWmBaseHarmService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.wmbase.impl;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseHarm;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseHarmService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.StrUtil;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class WmBaseHarmServiceImpl implements IWmBaseHarmService {

    /** 为标识添加尚未告知的危害因素（名称取自危害因素库） */
    @Override
    public void adds(String[] harmIds, Long baseId, Long staffId, Long cid) {
        for (String harmId : harmIds == null ? new String[0] : harmIds) {
            if (StrUtil.isNotBlank(harmId) && MemoryStore.findOne(WmBaseHarm.class, h -> Objects.equals(baseId, h.getBaseId()) && harmId.trim().equals(String.valueOf(h.getHarmId()))) == null) {
                WmBaseHarm h = new WmBaseHarm();
                h.setBaseId(baseId);
                h.setHarmId(Long.valueOf(harmId.trim()));
                HarmFactor factor = MemoryStore.get(HarmFactor.class, h.getHarmId());
                h.setHarmName(factor == null ? null : factor.getNameCh());
                h.setCid(cid);
                h.setCreateBy(staffId);
                MemoryStore.save(h);
            }
        }
    }

    @Override
    public List<WmBaseHarm> getListByWmbaseId(Long baseId) {
        return MemoryStore.list(WmBaseHarm.class, h -> Objects.equals(baseId, h.getBaseId()));
    }

    @Override
    public void delete(WmBaseHarm harm, Long staffId) {
        MemoryStore.delete(WmBaseHarm.class, harm.getId());
    }
}
