// Stand-in for the back-end IPmcMaterialHarmService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.material.impl;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialHarm;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialHarmService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 物料/产品的危害因素（名称取自危害因素库） */
@Primary
@DubboService
public class PmcMaterialHarmServiceImpl implements IPmcMaterialHarmService {

    /** 物料的有效危害因素 */
    static List<PmcMaterialHarm> valid(Long materialId) {
        return MemoryStore.list(PmcMaterialHarm.class, h -> Objects.equals(h.getCompanyMaterialId(), materialId) && !Boolean.FALSE.equals(h.getIsValid()));
    }

    /** 加入尚未有的危害因素 */
    @Override
    public void adds(String[] harmFactorIds, Long materialId, Long staffId, Long cid) {
        for (String id : harmFactorIds) {
            if (StrUtil.isBlank(id) || valid(materialId).stream().anyMatch(h -> id.trim().equals(String.valueOf(h.getHarmFactorId())))) {
                continue;
            }
            PmcMaterialHarm h = new PmcMaterialHarm();
            h.setCid(cid);
            h.setCompanyMaterialId(materialId);
            h.setHarmFactorId(Long.valueOf(id.trim()));
            HarmFactor factor = MemoryStore.get(HarmFactor.class, h.getHarmFactorId());
            h.setHarmName(factor == null ? null : factor.getNameCh());
            h.setCreateBy(staffId);
            h.setUpdateBy(staffId);
            MemoryStore.save(h);
        }
    }

    @Override
    public List<PmcMaterialHarm> getListByMaterialId(Long materialId) {
        return valid(materialId).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    @Override
    public void delList(Long materialId, Long staffId) {
        valid(materialId).forEach(h -> MemoryStore.delete(PmcMaterialHarm.class, h.getId()));
    }

    /** 逻辑删除（调用方置 isValid 为 false） */
    @Override
    public void delete(PmcMaterialHarm harm, Long staffId) {
        if (MemoryStore.get(PmcMaterialHarm.class, harm.getId()) != null) {
            harm.setUpdateBy(staffId);
            MemoryStore.update(harm);
        }
    }
}
