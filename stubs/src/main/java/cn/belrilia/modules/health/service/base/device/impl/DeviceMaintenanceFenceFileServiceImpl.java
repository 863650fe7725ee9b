// Stand-in for the back-end IDeviceMaintenanceFenceFileService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceFile;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFenceFileService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 维护所涵盖设备的维护照片 */
@Primary
@DubboService
public class DeviceMaintenanceFenceFileServiceImpl implements IDeviceMaintenanceFenceFileService {

    @Override
    public List<DeviceMaintenanceFenceFile> getListByFenceId(Long fenceId) {
        return MemoryStore.list(DeviceMaintenanceFenceFile.class, f -> DeviceRows.valid(f) && Objects.equals(fenceId, f.getFenceId()))
                .stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    /** 每个文件 id 存一行，取表单的 fenceId 与备注；须有 fenceId */
    @Override
    public void adds(String[] fileIds, DeviceMaintenanceFenceFile file, Long cid, Long staffId) {
        if (file.getFenceId() == null) {
            throw new IllegalArgumentException("缺少维护设备");
        }
        Arrays.stream(fileIds == null ? new String[0] : fileIds).filter(StrUtil::isNotBlank).forEach(id -> {
            DeviceMaintenanceFenceFile row = ObjectUtil.cloneByStream(file);
            row.setId(null);
            row.setIsValid(true);
            row.setFileId(Long.valueOf(id.trim()));
            DeviceRows.save(row, staffId, cid);
        });
    }

    /** 逻辑删除 */
    @Override
    public void delete(DeviceMaintenanceFenceFile file, Long staffId) {
        if (MemoryStore.get(DeviceMaintenanceFenceFile.class, file.getId()) != null) {
            DeviceRows.save(file, staffId, null);
        }
    }
}
