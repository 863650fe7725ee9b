// Stand-in for cn.belrilia.modules.health.service.base.material.IPmcMaterialStoreInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialStoreInfo;
import com.github.pagehelper.PageInfo;

public interface IPmcMaterialStoreInfoService {
    PageInfo<PmcMaterialStoreInfo> getStoreInfoItemList(JqGridParam param, Long materialId);
    Double getMaxStoreTotalByMaterialId(Long materialId);
    PmcMaterialStoreInfo add(PmcMaterialStoreInfo store, Long staffId, Long cid);
    PmcMaterialStoreInfo getById(Long id);
    void update(PmcMaterialStoreInfo store, Long staffId);
    void del(Long id, Long staffId);
}
