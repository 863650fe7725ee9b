// Stand-in for the back-end IOnlineDeviceService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.onlineMonitoring.impl;

import cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorDeviceFactor;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringBigDataCountVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringDataVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringOverDataVo;
import cn.belrilia.modules.health.supervise.model.OnlineDeviceParam;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineMonitoringSearchVo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class OnlineDeviceServiceImpl implements IOnlineDeviceService {

    /** 企业的设备，附最新监测值 */
    @Override
    public List<OnlineDevice> getDeviceListInfoByCid(Long cid) {
        return MemoryStore.list(OnlineDevice.class, d -> Objects.equals(cid, d.getCid())).stream()
                .map(OnlineDeviceServiceImpl::withData).collect(Collectors.toList());
    }

    /** 按 id 取设备；指定另一数据类型时取同编号的那一路 */
    @Override
    public OnlineDevice getDeviceInfoByParam(OnlineDeviceParam param) {
        OnlineDevice d = MemoryStore.get(OnlineDevice.class, param.getId());
        if (d != null && param.getDataType() != null && !param.getDataType().equals(d.getDataType())) {
            OnlineDevice self = d;
            d = Objects.requireNonNullElse(MemoryStore.findOne(OnlineDevice.class, o -> Objects.equals(o.getCid(), self.getCid())
                    && Objects.equals(o.getDeviceNo(), self.getDeviceNo()) && param.getDataType().equals(o.getDataType())), d);
        }
        return d == null ? null : withData(d);
    }

    /** 同一设备编号是否有两路（总尘、呼尘） */
    @Override
    public boolean hasExitTwo(Long id) {
        OnlineDevice d = MemoryStore.get(OnlineDevice.class, id);
        return d != null && d.getDeviceNo() != null && MemoryStore.list(OnlineDevice.class,
                o -> Objects.equals(o.getCid(), d.getCid()) && d.getDeviceNo().equals(o.getDeviceNo())).size() > 1;
    }

    @Override
    public List<OnlineDevice> getDevicesByCamera(Long cameraId) {
        return MemoryStore.list(OnlineDevice.class, d -> cameraId != null && cameraId.equals(d.getCameraId())).stream()
                .map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    @Override
    public List<OnlineDevice> getCamerasByDevice(Long deviceId) {
        OnlineDevice d = MemoryStore.get(OnlineDevice.class, deviceId);
        OnlineDevice camera = d == null ? null : MemoryStore.get(OnlineDevice.class, d.getCameraId());
        return camera == null ? new ArrayList<>() : new ArrayList<>(List.of(ObjectUtil.cloneByStream(camera)));
    }

    @Override
    public OnlineDevice getById(Long id) {
        return MemoryStore.copyOf(OnlineDevice.class, id);
    }

    /** 修改已存的设备（只写入非空字段）；无此设备时不写入 */
    @Override
    public void update(OnlineDevice device, Long operatorId) {
        device.setUpdateBy(operatorId);
        if (MemoryStore.get(OnlineDevice.class, device.getId()) != null) {
            MemoryStore.update(device);
        }
    }

    /** 设备在时间段内的监测数据（按时间） */
    @Override
    public List<OnlineMonitoringDataVo> getDeviceDate(OnlineMonitoringSearchVo vo) {
        return MemoryStore.list(OnlineMonitoringDataVo.class, v -> Objects.equals(vo.getDeviceId(), v.getDeviceId())
                        && (vo.getDataType() == null || vo.getDataType().equals(v.getDataType()))
                        && (vo.getBeginMonitorDate() == null || !v.getMonitorDate().before(vo.getBeginMonitorDate()))
                        && (vo.getEndMonitorDate() == null || !v.getMonitorDate().after(vo.getEndMonitorDate())))
                .stream().sorted(Comparator.comparing(OnlineMonitoringDataVo::getMonitorDate)).collect(Collectors.toList());
    }

    /** 每日大于接触限值（overValue）的次数 */
    @Override
    public List<OnlineMonitoringOverDataVo> getDeviceOverDateCountV317(OnlineMonitoringSearchVo vo) {
        return countByDay(vo, OnlineMonitorDeviceFactor::getOverValue, (day, n) -> {
            OnlineMonitoringOverDataVo r = new OnlineMonitoringOverDataVo();
            r.setMonitorDay(day);
            r.setOverCount(n);
            return r;
        });
    }

    /** 每日大于设定预警值（warnValue）的次数 */
    @Override
    public List<OnlineMonitoringBigDataCountVo> getDeviceBigMoreDateCountV317(OnlineMonitoringSearchVo vo) {
        return countByDay(vo, OnlineMonitorDeviceFactor::getWarnValue, (day, n) -> {
            OnlineMonitoringBigDataCountVo r = new OnlineMonitoringBigDataCountVo();
            r.setMonitorDay(day);
            r.setBigCount(n);
            return r;
        });
    }

    private <T> List<T> countByDay(OnlineMonitoringSearchVo vo, Function<OnlineMonitorDeviceFactor, Double> limitOf,
                                   BiFunction<String, Integer, T> row) {
        OnlineMonitorDeviceFactor f = MemoryStore.findOne(OnlineMonitorDeviceFactor.class, o -> Objects.equals(o.getDeviceId(), vo.getDeviceId())
                && (vo.getDataType() == null || vo.getDataType().equals(o.getDataType())));
        Double limit = f == null ? null : limitOf.apply(f);
        Map<String, Integer> days = new TreeMap<>();
        for (OnlineMonitoringDataVo v : getDeviceDate(vo)) {
            days.merge(DateUtil.formatDate(v.getMonitorDate()), limit != null && v.getMonitorValue() > limit ? 1 : 0, Integer::sum);
        }
        return days.entrySet().stream().map(e -> row.apply(e.getKey(), e.getValue())).collect(Collectors.toList());
    }

    private static OnlineDevice withData(OnlineDevice d) {
        OnlineDevice c = ObjectUtil.cloneByStream(d);
        MemoryStore.list(OnlineMonitoringDataVo.class, v -> Objects.equals(v.getDeviceId(), d.getId())).stream()
                .max(Comparator.comparing(OnlineMonitoringDataVo::getMonitorDate))
                .ifPresent(v -> c.setMonitorData(String.valueOf(v.getMonitorValue())));
        return c;
    }

    /** 按设备编号（及企业，cid 为空不限）取设备 */
    @Override
    public OnlineDevice getByDeviceNo(String deviceNo, Long cid) {
        OnlineDevice d = MemoryStore.findOne(OnlineDevice.class, o -> deviceNo != null && deviceNo.equals(o.getDeviceNo()) && (cid == null || cid.equals(o.getCid())));
        return d == null ? null : MemoryStore.copyOf(OnlineDevice.class, d.getId());
    }

    /** 摄像机关联的 DTU 声光报警器（type "4"） */
    @Override
    public List<OnlineDevice> getDtuListByCameraId(Long cameraId) {
        return MemoryStore.list(OnlineDevice.class, d -> "4".equals(d.getType()) && cameraId != null && cameraId.equals(d.getCameraId())).stream()
                .map(d -> MemoryStore.copyOf(OnlineDevice.class, d.getId())).collect(Collectors.toList());
    }
}
