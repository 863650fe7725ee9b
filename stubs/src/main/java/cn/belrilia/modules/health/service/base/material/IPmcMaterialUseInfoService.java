// Stand-in for cn.belrilia.modules.health.service.base.material.IPmcMaterialUseInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfo;
import com.github.pagehelper.PageInfo;

public interface IPmcMaterialUseInfoService {
    PageInfo<PmcMaterialUseInfo> getUseInfoItemList(JqGridParam param, Long materialId);
    Double getUsageTotal(Long materialId);
    PmcMaterialUseInfo add(PmcMaterialUseInfo useInfo, Long staffId, Long cid);
    void addUseAreaInfo(PmcMaterialUseInfo useInfo, Long staffId, Long cid);
    PmcMaterialUseInfo getUseInfoById(Long id);
    void update(PmcMaterialUseInfo useInfo, Long staffId);
    void updateUseAreaInfo(PmcMaterialUseInfo useInfo, Long staffId, Long cid);
    PmcMaterialUseInfo getById(Long id);
    void del(Long id, Long staffId);
}
