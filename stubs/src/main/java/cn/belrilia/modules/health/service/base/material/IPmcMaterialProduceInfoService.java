// Stand-in for cn.belrilia.modules.health.service.base.material.IPmcMaterialProduceInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialProduceInfo;
import com.github.pagehelper.PageInfo;

public interface IPmcMaterialProduceInfoService {
    PageInfo<PmcMaterialProduceInfo> getProduceInfoItemList(JqGridParam param, Long materialId);
    Double getProduceCountTotal(Long materialId);
    PmcMaterialProduceInfo add(PmcMaterialProduceInfo produce, Long staffId, Long cid);
    PmcMaterialProduceInfo getById(Long id);
    void update(PmcMaterialProduceInfo produce, Long staffId);
    void del(Long id, Long staffId);
}
