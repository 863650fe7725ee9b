// Stand-in for cn.belrilia.modules.health.supervise.service.camera.ICameraService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.camera;

import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.AlarmCaseData;
import java.util.Date;
import java.util.List;

public interface ICameraService {
    List<AlarmCaseData> alarmCaseDataList(Date startTime, Date endTime);
}
