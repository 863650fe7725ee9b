// Stand-in for cn.belrilia.modules.health.service.base.device.IDeviceListViewService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;

public interface IDeviceListViewService {
    PageInfo<DeviceListView> getDeviceInfoItemList(JqGridParam param);
}
