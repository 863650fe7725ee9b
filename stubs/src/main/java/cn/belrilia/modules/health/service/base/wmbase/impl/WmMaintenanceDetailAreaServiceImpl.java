// Stand-in for the back-end IWmMaintenanceDetailAreaService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.wmbase.impl;

import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetailArea;
import cn.belrilia.modules.health.service.base.company.impl.CompanyAreaServiceImpl;
import cn.belrilia.modules.health.service.base.wmbase.IWmMaintenanceDetailAreaService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class WmMaintenanceDetailAreaServiceImpl implements IWmMaintenanceDetailAreaService {

    /** 为维护记录添加尚未关联的区域（名称取区域全称） */
    @Override
    public void adds(List<WmMaintenanceDetailArea> areaList, Long mainId, Long staffId, Long cid) {
        for (WmMaintenanceDetailArea a : areaList == null ? List.<WmMaintenanceDetailArea>of() : areaList) {
            if (a != null && a.getAreaId() != null && MemoryStore.findOne(WmMaintenanceDetailArea.class,
                    x -> Objects.equals(mainId, x.getMainId()) && a.getAreaId().equals(x.getAreaId())) == null) {
                WmMaintenanceDetailArea row = BeanUtil.copyProperties(a, WmMaintenanceDetailArea.class, "id");
                row.setMainId(mainId);
                row.setCid(cid);
                row.setCreateBy(staffId);
                row.setAreaName(new CompanyAreaServiceImpl().getAreaFullName(a.getAreaId()));
                MemoryStore.save(row);
            }
        }
    }

    @Override
    public List<WmMaintenanceDetailArea> getListByMainId(Long mainId) {
        return MemoryStore.list(WmMaintenanceDetailArea.class, a -> Objects.equals(mainId, a.getMainId()));
    }

    @Override
    public void delete(WmMaintenanceDetailArea area, Long staffId) {
        MemoryStore.delete(WmMaintenanceDetailArea.class, area.getId());
    }
}
