// Stand-in for cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringBigDataCountVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringDataVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringOverDataVo;
import cn.belrilia.modules.health.supervise.model.OnlineDeviceParam;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineMonitoringSearchVo;
import java.util.List;

public interface IOnlineDeviceService {
    List<OnlineDevice> getDeviceListInfoByCid(Long cid);
    OnlineDevice getDeviceInfoByParam(OnlineDeviceParam param);
    boolean hasExitTwo(Long id);
    List<OnlineDevice> getDevicesByCamera(Long cameraId);
    List<OnlineDevice> getCamerasByDevice(Long deviceId);
    OnlineDevice getById(Long id);
    void update(OnlineDevice device, Long operatorId);
    List<OnlineMonitoringDataVo> getDeviceDate(OnlineMonitoringSearchVo vo);
    List<OnlineMonitoringOverDataVo> getDeviceOverDateCountV317(OnlineMonitoringSearchVo vo);
    List<OnlineMonitoringBigDataCountVo> getDeviceBigMoreDateCountV317(OnlineMonitoringSearchVo vo);
    OnlineDevice getByDeviceNo(String deviceNo, Long cid);
    List<OnlineDevice> getDtuListByCameraId(Long cameraId);
}
