// Stand-in for the back-end IDeviceMaintenanceFireService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFire;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFireService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 维护记录的附件：文件名取自文件记录 */
@Primary
@DubboService
public class DeviceMaintenanceFireServiceImpl implements IDeviceMaintenanceFireService {

    @Override
    public List<DeviceMaintenanceFire> getByMaintId(Long maintId, Long cid) {
        return MemoryStore.list(DeviceMaintenanceFire.class, f -> DeviceRows.valid(f) && Objects.equals(maintId, f.getMaintId()) && Objects.equals(cid, f.getCid()))
                .stream().map(f -> {
                    DeviceMaintenanceFire v = ObjectUtil.cloneByStream(f);
                    SysFileModel file = MemoryStore.get(SysFileModel.class, f.getFileId());
                    v.setFileName(file == null ? null : file.getFileName());
                    return v;
                }).collect(Collectors.toList());
    }

    /** 每个新文件 id 存一行（已有的跳过） */
    @Override
    public void adds(String[] fileIds, Long maintId, Long staffId, Long cid) {
        List<Long> have = getByMaintId(maintId, cid).stream().map(DeviceMaintenanceFire::getFileId).collect(Collectors.toList());
        Arrays.stream(fileIds == null ? new String[0] : fileIds).filter(StrUtil::isNotBlank).map(s -> Long.valueOf(s.trim()))
                .distinct().filter(id -> !have.contains(id)).forEach(id -> {
                    DeviceMaintenanceFire f = new DeviceMaintenanceFire();
                    f.setMaintId(maintId);
                    f.setFileId(id);
                    f.setIsValid(true);
                    DeviceRows.save(f, staffId, cid);
                });
    }

    /** 逻辑删除 */
    @Override
    public void delete(DeviceMaintenanceFire fire, Long staffId) {
        if (MemoryStore.get(DeviceMaintenanceFire.class, fire.getId()) != null) {
            DeviceRows.save(fire, staffId, null);
        }
    }
}
