// Helper of the device service stand-ins (back-end data access): the company's valid devices, rows linked to a device, saves with operator.
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** 设备类替身共用：有效行、按设备取关联行、逐个保存关联 id */
final class DeviceRows {

    private DeviceRows() {
    }

    static boolean valid(Object row) {
        return !Boolean.FALSE.equals(BeanUtil.getFieldValue(row, "isValid"));
    }

    /** 企业的有效设备 */
    static List<DeviceInfo> devices(Long cid) {
        return MemoryStore.list(DeviceInfo.class, d -> valid(d) && Objects.equals(cid, d.getCid()));
    }

    /** 某设备的有效关联行（副本） */
    static <T> List<T> ofDevice(Class<T> type, Long deviceId) {
        return MemoryStore.list(type, r -> valid(r) && Objects.equals(deviceId, BeanUtil.getFieldValue(r, "deviceId")))
                .stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    /** 保存副本：新行写企业与创建人，已有行写修改人 */
    static <T> T save(T row, Long staffId, Long cid) {
        T copy = ObjectUtil.cloneByStream(row);
        boolean isNew = BeanUtil.getFieldValue(copy, "id") == null;
        if (isNew && cid != null) {
            BeanUtil.setFieldValue(copy, "cid", cid);
        }
        if (ReflectUtil.getField(copy.getClass(), isNew ? "createBy" : "updateBy") != null) {
            BeanUtil.setFieldValue(copy, isNew ? "createBy" : "updateBy", staffId);
        }
        T saved = isNew ? MemoryStore.save(copy) : MemoryStore.update(copy);
        BeanUtil.setFieldValue(row, "id", BeanUtil.getFieldValue(saved, "id"));
        return saved;
    }

    /** 非空的 id 文本逐个建关联行（该设备已有同一 id 的跳过） */
    static <T> void adds(String[] ids, Class<T> type, String idField, Long deviceId, Function<Long, T> make, Long staffId, Long cid) {
        List<Long> have = ofDevice(type, deviceId).stream().map(r -> (Long) BeanUtil.getFieldValue(r, idField)).collect(Collectors.toList());
        (ids == null ? Stream.<String>empty() : Arrays.stream(ids)).filter(StrUtil::isNotBlank).map(s -> Long.valueOf(s.trim()))
                .distinct().filter(id -> !have.contains(id)).forEach(id -> {
                    T row = make.apply(id);
                    BeanUtil.setFieldValue(row, "deviceId", deviceId);
                    BeanUtil.setFieldValue(row, idField, id);
                    save(row, staffId, cid);
                });
    }
}
