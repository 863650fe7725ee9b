// Stand-in for the back-end IDeviceMaintenanceFenceService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFence;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceFile;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFenceService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 一次维护涵盖的防护设备：设备名称、编号取自设备，fileNum 为有效维护照片数 */
@Primary
@DubboService
public class DeviceMaintenanceFenceServiceImpl implements IDeviceMaintenanceFenceService {

    private static DeviceMaintenanceFence vo(DeviceMaintenanceFence f) {
        DeviceMaintenanceFence v = ObjectUtil.cloneByStream(f);
        DeviceInfo d = MemoryStore.get(DeviceInfo.class, f.getDeviceId());
        v.setDeviceName(d == null ? null : d.getDeviceName());
        v.setDeviceNo(d == null ? null : d.getDeviceNo());
        v.setFileNum(MemoryStore.list(DeviceMaintenanceFenceFile.class, x -> DeviceRows.valid(x) && Objects.equals(f.getId(), x.getFenceId())).size());
        return v;
    }

    private static List<DeviceMaintenanceFence> ofMaint(Long maintId) {
        return MemoryStore.list(DeviceMaintenanceFence.class, f -> DeviceRows.valid(f) && Objects.equals(maintId, f.getMaintId()));
    }

    @Override
    public PageInfo<DeviceMaintenanceFence> getItemList(JqGridParam param, Long maintId) {
        return MemoryStore.page(ofMaint(maintId).stream().filter(f -> Objects.equals(param.getCid(), f.getCid()))
                .map(DeviceMaintenanceFenceServiceImpl::vo).collect(Collectors.toList()), param.getPage(), param.getRows());
    }

    /** 把逗号分隔的设备加入维护记录（已涵盖的跳过） */
    @Override
    public void adds(String deviceIds, String maintId, Long cid, Long staffId) {
        Long maint = Long.valueOf(maintId.trim());
        List<Long> have = ofMaint(maint).stream().map(DeviceMaintenanceFence::getDeviceId).collect(Collectors.toList());
        StringUtils.parseToLongList(deviceIds, ",").stream().distinct().filter(id -> !have.contains(id)).forEach(id -> {
            DeviceMaintenanceFence f = new DeviceMaintenanceFence();
            f.setMaintId(maint);
            f.setDeviceId(id);
            f.setIsValid(true);
            DeviceRows.save(f, staffId, cid);
        });
    }

    @Override
    public DeviceMaintenanceFence getFencDeviceById(Long id) {
        DeviceMaintenanceFence f = MemoryStore.get(DeviceMaintenanceFence.class, id);
        return f == null ? null : vo(f);
    }

    /** 逻辑删除 */
    @Override
    public void delete(DeviceMaintenanceFence fence, Long staffId) {
        if (MemoryStore.get(DeviceMaintenanceFence.class, fence.getId()) != null) {
            DeviceRows.save(fence, staffId, null);
        }
    }
}
