// Stand-in for the back-end ICameraRecordService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.modules.health.entity.base.device.CameraRecord;
import cn.belrilia.modules.health.service.base.device.ICameraRecordService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CameraRecordServiceImpl implements ICameraRecordService {

    /** 保存通行记录 */
    @Override
    public CameraRecord add(CameraRecord record) {
        return ObjectUtil.cloneByStream(MemoryStore.save(record));
    }
}
