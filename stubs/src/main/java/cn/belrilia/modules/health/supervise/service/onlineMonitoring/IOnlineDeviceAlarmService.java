// Stand-in for cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceAlarmService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.CollectOnlineDeviceAlaramVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlaramSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataCollectVo;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IOnlineDeviceAlarmService {
    List<CollectOnlineDeviceAlaramVo> collectAlarmDataByDate(OnlineDeviceAlaramSearchVo searchVo);
    List<CollectOnlineDeviceAlaramVo> collectAlarmDataByCases(OnlineDeviceAlaramSearchVo searchVo);
    PageInfo<OnlineDeviceAlarmDataCollectVo> pageAlarmLogDataByDeviceId(JqGridParam param, OnlineDeviceAlaramSearchVo searchVo);
    List<OnlineDeviceAlarmDataCollectVo> collectAlarmData(OnlineDeviceAlaramSearchVo searchVo);
    OnlineDeviceAlarm getById(Long id);
}
