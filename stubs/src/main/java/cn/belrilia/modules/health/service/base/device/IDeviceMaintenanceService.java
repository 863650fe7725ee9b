// Stand-in for cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintainNum;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenance;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceVo;
import cn.belrilia.modules.health.entity.base.device.NoMaintainDeviceVo;
import cn.belrilia.modules.health.vo.base.DeptDeviceMaintainNum;
import com.github.pagehelper.PageInfo;
import java.util.Date;
import java.util.List;

public interface IDeviceMaintenanceService {
    PageInfo<DeviceMaintenance> getItemList(JqGridParam param, boolean finished, Integer mainteYear);
    DeviceMaintenance add(DeviceMaintenance maint, Long staffId, Long cid);
    DeviceMaintenance getById(Long id);
    void update(DeviceMaintenance maint, Long staffId);
    void delete(DeviceMaintenance maint, Long staffId);
    List<DeviceMaintenance> getList(Long cid, boolean finished);
    PageInfo<DeviceMaintenance> getMaintenanceList(JqGridParam param, DeviceMaintenanceVo vo);
    PageInfo<DeptDeviceMaintainNum> countDeviceMaintainByDept(Integer page, Integer rows, List<Long> deptIds, Date startDate, Date endDate, Long cid);
    PageInfo<DeviceMaintainNum> countDeviceMaintainNum(Integer page, Integer rows, Long deptId, Long typeId, String deviceName, String deviceNo, String deviceModel, Long managerId, Date startDate, Date endDate, Long cid);
    PageInfo<NoMaintainDeviceVo> getMaintainDeviceList(JqGridParam param, String deviceName, Long useAreaId, Long cid, Byte ifIgnore);
    void ignoreDevice(Long deviceId, Long staffId);
    void ignoreDevices(List<Long> deviceIds, Long staffId);
    void recoverDevice(Long deviceId);
}
