// Stand-in for the back-end IPmcMaterialEhsService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.material.impl;

import cn.belrilia.modules.health.entity.base.material.PmcMaterialEhs;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialEhsService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 物料 EHS 信息（每个物料一条） */
@Primary
@DubboService
public class PmcMaterialEhsServiceImpl implements IPmcMaterialEhsService {

    @Override
    public PmcMaterialEhs getEhsByMatterId(Long cid, Long materialId) {
        PmcMaterialEhs ehs = MemoryStore.findOne(PmcMaterialEhs.class, e -> Objects.equals(e.getCid(), cid) && Objects.equals(e.getCompanyMaterialId(), materialId));
        return ehs == null ? null : ObjectUtil.cloneByStream(ehs);
    }

    @Override
    public PmcMaterialEhs add(PmcMaterialEhs ehs, Long staffId, Long cid) {
        ehs.setCid(cid);
        ehs.setCreateBy(staffId);
        ehs.setUpdateBy(staffId);
        return ObjectUtil.cloneByStream(MemoryStore.save(ehs));
    }
}
