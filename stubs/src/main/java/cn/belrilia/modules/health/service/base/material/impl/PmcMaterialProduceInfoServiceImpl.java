// Stand-in for the back-end IPmcMaterialProduceInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.material.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialProduceInfo;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialProduceInfoService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 产品生产信息：生产状态与产量 */
@Primary
@DubboService
public class PmcMaterialProduceInfoServiceImpl implements IPmcMaterialProduceInfoService {

    static List<PmcMaterialProduceInfo> rows(Long materialId) {
        return MemoryStore.list(PmcMaterialProduceInfo.class, r -> Objects.equals(r.getCompanyMaterialId(), materialId));
    }

    static double total(Long materialId) {
        return rows(materialId).stream().mapToDouble(r -> r.getProduceCount() == null ? 0 : r.getProduceCount()).sum();
    }

    @Override
    public PageInfo<PmcMaterialProduceInfo> getProduceInfoItemList(JqGridParam param, Long materialId) {
        return MemoryStore.page(rows(materialId).stream().filter(r -> Objects.equals(r.getCid(), param.getCid()))
                .map(ObjectUtil::cloneByStream).toList(), param.getPage(), param.getRows());
    }

    @Override
    public Double getProduceCountTotal(Long materialId) {
        return total(materialId);
    }

    @Override
    public PmcMaterialProduceInfo add(PmcMaterialProduceInfo row, Long staffId, Long cid) {
        row.setId(null);
        row.setCid(cid);
        row.setCreateBy(staffId);
        row.setUpdateBy(staffId);
        return ObjectUtil.cloneByStream(MemoryStore.save(row));
    }

    @Override
    public PmcMaterialProduceInfo getById(Long id) {
        return MemoryStore.copyOf(PmcMaterialProduceInfo.class, id);
    }

    @Override
    public void update(PmcMaterialProduceInfo row, Long staffId) {
        row.setUpdateBy(staffId);
        if (MemoryStore.get(PmcMaterialProduceInfo.class, row.getId()) != null) {
            MemoryStore.update(row);
        }
    }

    @Override
    public void del(Long id, Long staffId) {
        MemoryStore.delete(PmcMaterialProduceInfo.class, id);
    }
}
