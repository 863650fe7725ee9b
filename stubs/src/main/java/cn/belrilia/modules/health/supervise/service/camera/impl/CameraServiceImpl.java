// Stand-in for the back-end ICameraService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.camera.impl;

import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.modules.health.supervise.service.camera.ICameraService;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.AlarmCaseData;
import cn.belrilia.stub.MemoryStore;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CameraServiceImpl implements ICameraService {

    /** 摄像机人员报警（alarmType 1）中与 [startTime, endTime] 有交集的（无结束时间的按报警时刻） */
    @Override
    public List<AlarmCaseData> alarmCaseDataList(Date startTime, Date endTime) {
        return MemoryStore.list(OnlineDeviceAlarm.class, a -> Objects.equals(1, a.getAlarmType()) && a.getAlarmTime() != null
                && !a.getAlarmTime().after(endTime) && !(a.getEndTime() == null ? a.getAlarmTime() : a.getEndTime()).before(startTime)).stream().map(a -> {
            AlarmCaseData d = new AlarmCaseData();
            d.setAlarmId(a.getId());
            d.setDeviceId(a.getDeviceId());
            d.setAlarmCase(a.getAlarmCase());
            d.setAlarmTime(a.getAlarmTime());
            return d;
        }).collect(Collectors.toList());
    }
}
