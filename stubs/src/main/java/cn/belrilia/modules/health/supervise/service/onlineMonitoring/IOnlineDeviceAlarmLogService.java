// Stand-in for cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceAlarmLogService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarmLog;
import com.github.pagehelper.PageInfo;

public interface IOnlineDeviceAlarmLogService {
    PageInfo<OnlineDeviceAlarmLog> pageAlarmLogDataByAlaramId(JqGridParam param, Long alarmId);
}
