// Stand-in for cn.belrilia.modules.health.service.base.device.IDeviceListViewService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IDeviceListViewService {
    PageInfo<DeviceListView> getDeviceYearData(JqGridParam param);
    PageInfo<DeviceListView> getDeviceInfoItemList(JqGridParam param);
    DeviceListView getById(Long id);
    List<DeviceListView> getGeneralDeviceList(Long cid);
    List<DeviceListView> getProtectionDeviceList(Long cid);
    PageInfo<DeviceListView> getDeviceInfoItemListNotType(JqGridParam param, Long notTypeId);
    PageInfo<DeviceListView> getDeviceProtectionItemList(JqGridParam param);
}
