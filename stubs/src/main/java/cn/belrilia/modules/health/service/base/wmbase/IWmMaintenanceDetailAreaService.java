// Stand-in for cn.belrilia.modules.health.service.base.wmbase.IWmMaintenanceDetailAreaService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.modules.health.entity.base.wmbase.*;
import java.util.List;

public interface IWmMaintenanceDetailAreaService {
    void adds(List<WmMaintenanceDetailArea> areaList, Long mainId, Long staffId, Long cid);
    List<WmMaintenanceDetailArea> getListByMainId(Long mainId);
    void delete(WmMaintenanceDetailArea area, Long staffId);
}
