// Stand-in for the back-end IOnlineMonitorWarningService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.onlineMonitoring.service.device.impl;

import cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorWarningService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.MonitorCompanyVo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.dubbo.rpc.RpcContext;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class OnlineMonitorWarningServiceImpl implements IOnlineMonitorWarningService {

    /** 设备、摄像头与报警/事件数，及操作人上次查看预警后新增的条数 */
    @Override
    public MonitorCompanyVo getMonitorDetails(Long cid) {
        List<OnlineDevice> devices = MemoryStore.list(OnlineDevice.class, d -> Objects.equals(cid, d.getCid()));
        Set<Long> ids = devices.stream().map(OnlineDevice::getId).collect(Collectors.toSet());
        List<OnlineDeviceAlarm> alarms = MemoryStore.list(OnlineDeviceAlarm.class, a -> ids.contains(a.getDeviceId()));
        TimePoint last = MemoryStore.findOne(TimePoint.class, t -> Objects.equals(t.getStaffId(), operator()));
        Date since = last == null ? null : DateUtil.parse(last.getTimePoint());
        MonitorCompanyVo vo = new MonitorCompanyVo();
        vo.setCameraNum((int) devices.stream().filter(d -> "3".equals(d.getType())).count());
        vo.setDeviceNum(devices.size() - vo.getCameraNum());
        vo.setAlarmNum(count(alarms, a -> Objects.equals(a.getAlarmType(), 2)));
        vo.setEventNum(count(alarms, a -> Objects.equals(a.getAlarmType(), 1)));
        vo.setIngNum(count(alarms, a -> a.getEndTime() == null));
        vo.setNewNum(count(alarms, a -> since == null || (a.getAlarmTime() != null && a.getAlarmTime().after(since))));
        vo.setLastTimePoint(last == null ? null : last.getTimePoint());
        return vo;
    }

    /** 记下操作人本次进入预警界面的时间（为空取当前时间） */
    @Override
    public void putTimePoint(String timePoint) {
        Long staffId = operator();
        TimePoint t = MemoryStore.findOne(TimePoint.class, o -> Objects.equals(o.getStaffId(), staffId));
        if (t == null) {
            t = new TimePoint();
            t.setStaffId(staffId);
        }
        t.setTimePoint(StrUtil.isBlank(timePoint) ? DateUtil.now() : DateUtil.formatDateTime(DateUtil.parse(timePoint)));
        MemoryStore.save(t);
    }

    private static int count(List<OnlineDeviceAlarm> alarms, Predicate<OnlineDeviceAlarm> p) {
        return (int) alarms.stream().filter(p).count();
    }

    private static Long operator() {
        String id = RpcContext.getServerAttachment().getAttachment("operator_id");
        return StrUtil.isBlank(id) || "null".equals(id) ? null : Long.valueOf(id);
    }

    /** 预警界面查看时间点（每个操作人一条） */
    @Data
    public static class TimePoint implements java.io.Serializable {
        private Long id;
        private Long staffId;
        private String timePoint;
    }
}
