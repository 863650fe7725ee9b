// Stand-in for the back-end IOnlineDeviceAlarmService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.onlineMonitoring.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarmLog;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceAlarmService;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.CollectOnlineDeviceAlaramVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlaramSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataCollectVo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class OnlineDeviceAlarmServiceImpl implements IOnlineDeviceAlarmService {

    /** 按报警日期汇总（新在前） */
    @Override
    public List<CollectOnlineDeviceAlaramVo> collectAlarmDataByDate(OnlineDeviceAlaramSearchVo searchVo) {
        return collect(searchVo, a -> DateUtil.formatDate(a.getAlarmTime()));
    }

    /** 按报警情形汇总 */
    @Override
    public List<CollectOnlineDeviceAlaramVo> collectAlarmDataByCases(OnlineDeviceAlaramSearchVo searchVo) {
        return collect(searchVo, OnlineDeviceAlarm::getAlarmCase);
    }

    @Override
    public PageInfo<OnlineDeviceAlarmDataCollectVo> pageAlarmLogDataByDeviceId(JqGridParam param, OnlineDeviceAlaramSearchVo searchVo) {
        return MemoryStore.page(collectAlarmData(searchVo), param.getPage(), param.getRows());
    }

    /** 报警列表：设备名称与过程记录条数 */
    @Override
    public List<OnlineDeviceAlarmDataCollectVo> collectAlarmData(OnlineDeviceAlaramSearchVo searchVo) {
        return find(searchVo).stream().map(a -> {
            OnlineDeviceAlarmDataCollectVo vo = BeanUtil.copyProperties(a, OnlineDeviceAlarmDataCollectVo.class);
            vo.setAlarmId(a.getId());
            OnlineDevice device = MemoryStore.get(OnlineDevice.class, a.getDeviceId());
            vo.setDeviceName(device == null ? null : device.getDeviceName());
            vo.setLogCount(MemoryStore.list(OnlineDeviceAlarmLog.class, l -> Objects.equals(l.getAlarmId(), a.getId())).size());
            return vo;
        }).collect(Collectors.toList());
    }

    @Override
    public OnlineDeviceAlarm getById(Long id) {
        return MemoryStore.copyOf(OnlineDeviceAlarm.class, id);
    }

    private List<CollectOnlineDeviceAlaramVo> collect(OnlineDeviceAlaramSearchVo s, Function<OnlineDeviceAlarm, String> key) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        find(s).forEach(a -> counts.merge(String.valueOf(key.apply(a)), 1, Integer::sum));
        return counts.entrySet().stream().map(e -> {
            CollectOnlineDeviceAlaramVo vo = new CollectOnlineDeviceAlaramVo();
            vo.setName(e.getKey());
            vo.setCount(e.getValue());
            return vo;
        }).collect(Collectors.toList());
    }

    /** 按设备、报警类型、是否进行中过滤，新在前 */
    static List<OnlineDeviceAlarm> find(OnlineDeviceAlaramSearchVo s) {
        return MemoryStore.list(OnlineDeviceAlarm.class, a -> (s.getDeviceId() == null || s.getDeviceId().equals(a.getDeviceId()))
                        && (s.getDeviceIdList() == null || s.getDeviceIdList().isEmpty() || s.getDeviceIdList().contains(a.getDeviceId()))
                        && (s.getAlarmType() == null || s.getAlarmType().equals(a.getAlarmType()))
                        && (!"1".equals(s.getIng()) || a.getEndTime() == null))
                .stream().sorted(Comparator.comparing(OnlineDeviceAlarm::getAlarmTime, Comparator.nullsLast(Comparator.reverseOrder())))
                .collect(Collectors.toList());
    }
}
