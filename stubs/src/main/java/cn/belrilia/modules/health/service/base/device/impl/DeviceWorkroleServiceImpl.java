// Stand-in for the back-end IDeviceWorkroleService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.modules.health.entity.base.device.DeviceWorkrole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.service.base.device.IDeviceWorkroleService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 设备关联岗位：岗位名称取自岗位信息 */
@Primary
@DubboService
public class DeviceWorkroleServiceImpl implements IDeviceWorkroleService {

    @Override
    public List<DeviceWorkrole> getListByDeviceId(Long deviceId) {
        return DeviceRows.ofDevice(DeviceWorkrole.class, deviceId);
    }

    @Override
    public void adds(String[] workRoleIds, Long deviceId, Long staffId, Long cid) {
        DeviceRows.adds(workRoleIds, DeviceWorkrole.class, "workRoleId", deviceId, id -> {
            DeviceWorkrole w = new DeviceWorkrole();
            WorkRoleInfo role = MemoryStore.get(WorkRoleInfo.class, id);
            w.setWorkRoleName(role == null ? null : role.getWorkName());
            return w;
        }, staffId, cid);
    }

    /** 删除关联行 */
    @Override
    public void delete(DeviceWorkrole work, Long staffId) {
        MemoryStore.delete(DeviceWorkrole.class, work.getId());
    }
}
