// Stand-in for the back-end IOnlineDeviceAlarmLogService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.onlineMonitoring.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarmLog;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceAlarmLogService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class OnlineDeviceAlarmLogServiceImpl implements IOnlineDeviceAlarmLogService {

    /** 一次报警的过程记录（新在前）分页 */
    @Override
    public PageInfo<OnlineDeviceAlarmLog> pageAlarmLogDataByAlaramId(JqGridParam param, Long alarmId) {
        return MemoryStore.page(MemoryStore.list(OnlineDeviceAlarmLog.class, l -> Objects.equals(alarmId, l.getAlarmId())).stream()
                .sorted(Comparator.comparing(OnlineDeviceAlarmLog::getLogTime).reversed()).collect(Collectors.toList()), param.getPage(), param.getRows());
    }
}
