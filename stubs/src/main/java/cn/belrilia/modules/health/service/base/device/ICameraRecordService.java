// Stand-in for cn.belrilia.modules.health.service.base.device.ICameraRecordService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.modules.health.entity.base.device.CameraRecord;

public interface ICameraRecordService {
    CameraRecord add(CameraRecord record);
}
