// Stand-in for cn.belrilia.modules.health.service.base.device.IDeviceInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import java.util.List;

public interface IDeviceInfoService {
    Integer getDeviceListNum(Long cid);
    DeviceInfo getById(Long id);
    DeviceInfo add(DeviceInfo device, Long staffId, Long cid);
    void saveInfo(DeviceInfo device, Long staffId, Long cid);
    void delete(DeviceInfo device, Long staffId);
    Integer addDeviceBatch(String deviceIds, Long deviceType, Long staffId);
    void addDeviceHarmFactor(String deviceIds, String harmFactors, Long staffId, Long cid);
    List<ResponseData<Object>> getDeviceInfoFromExcel2(String fileUrl, Long cid, Long staffId) throws Exception;
    ResponseData<List<DeviceInfo>> adds(List<DeviceInfo> list, Long cid, Long staffId);
    void update(DeviceInfo device, Long staffId);
}
