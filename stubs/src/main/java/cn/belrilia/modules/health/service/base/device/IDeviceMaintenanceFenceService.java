// Stand-in for cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFenceService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFence;
import com.github.pagehelper.PageInfo;

public interface IDeviceMaintenanceFenceService {
    PageInfo<DeviceMaintenanceFence> getItemList(JqGridParam param, Long maintId);
    void adds(String deviceIds, String maintId, Long cid, Long staffId);
    DeviceMaintenanceFence getFencDeviceById(Long id);
    void delete(DeviceMaintenanceFence fence, Long staffId);
}
