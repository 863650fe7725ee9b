// Stand-in for the back-end IPmcMaterialStoreInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.material.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialStoreInfo;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialStoreInfoService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 物料存储信息：存储区域与最大储存量 */
@Primary
@DubboService
public class PmcMaterialStoreInfoServiceImpl implements IPmcMaterialStoreInfoService {

    static List<PmcMaterialStoreInfo> rows(Long materialId) {
        return MemoryStore.list(PmcMaterialStoreInfo.class, r -> Objects.equals(r.getCompanyMaterialId(), materialId));
    }

    static double total(Long materialId) {
        return rows(materialId).stream().mapToDouble(r -> r.getMaxStore() == null ? 0 : r.getMaxStore()).sum();
    }

    @Override
    public PageInfo<PmcMaterialStoreInfo> getStoreInfoItemList(JqGridParam param, Long materialId) {
        return MemoryStore.page(rows(materialId).stream().filter(r -> Objects.equals(r.getCid(), param.getCid()))
                .map(ObjectUtil::cloneByStream).toList(), param.getPage(), param.getRows());
    }

    @Override
    public Double getMaxStoreTotalByMaterialId(Long materialId) {
        return total(materialId);
    }

    @Override
    public PmcMaterialStoreInfo add(PmcMaterialStoreInfo row, Long staffId, Long cid) {
        row.setId(null);
        row.setCid(cid);
        row.setCreateBy(staffId);
        row.setUpdateBy(staffId);
        return ObjectUtil.cloneByStream(MemoryStore.save(row));
    }

    @Override
    public PmcMaterialStoreInfo getById(Long id) {
        return MemoryStore.copyOf(PmcMaterialStoreInfo.class, id);
    }

    @Override
    public void update(PmcMaterialStoreInfo row, Long staffId) {
        row.setUpdateBy(staffId);
        if (MemoryStore.get(PmcMaterialStoreInfo.class, row.getId()) != null) {
            MemoryStore.update(row);
        }
    }

    @Override
    public void del(Long id, Long staffId) {
        MemoryStore.delete(PmcMaterialStoreInfo.class, id);
    }
}
