// Stand-in for the back-end IDeviceTypeService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.device.DeviceType;
import cn.belrilia.modules.health.service.base.device.IDeviceTypeService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 设备设施分类树 */
@Primary
@DubboService
public class DeviceTypeServiceImpl implements IDeviceTypeService {

    @Override
    public DeviceType getById(Long id) {
        return MemoryStore.copyOf(DeviceType.class, id);
    }

    @Override
    public List<DeviceType> getByCid(Long cid) {
        return MemoryStore.list(DeviceType.class, t -> DeviceRows.valid(t) && Objects.equals(cid, t.getCid()))
                .stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    @Override
    public DeviceType add(DeviceType type, Long staffId, Long cid) {
        type.setId(null);
        type.setIsValid(true);
        return DeviceRows.save(type, staffId, cid);
    }

    /** 修改已有分类；不存在时报错 */
    @Override
    public void update(DeviceType type, Long staffId) {
        if (MemoryStore.get(DeviceType.class, type.getId()) == null) {
            throw new IllegalArgumentException("分类不存在");
        }
        DeviceRows.save(type, staffId, null);
    }

    /** 逻辑删除逗号分隔的分类及其下级分类 */
    @Override
    public void del(String ids, Long staffId) {
        for (Long id : StringUtils.parseToLongList(ids, ",")) {
            DeviceType t = new DeviceType();
            t.setId(id);
            t.setIsValid(false);
            update(t, staffId);
            MemoryStore.list(DeviceType.class, c -> Objects.equals(id, c.getPid()) && DeviceRows.valid(c)).forEach(c -> del(String.valueOf(c.getId()), staffId));
        }
    }
}
