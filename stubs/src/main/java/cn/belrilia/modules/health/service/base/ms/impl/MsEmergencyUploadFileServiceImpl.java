// Stand-in for the back-end IMsEmergencyUploadFileService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.ms.impl;

import cn.belrilia.modules.health.entity.base.ms.MsEmergencyUploadFile;
import cn.belrilia.modules.health.service.base.ms.IMsEmergencyUploadFileService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 应急预案附件 */
@Primary
@DubboService
public class MsEmergencyUploadFileServiceImpl implements IMsEmergencyUploadFileService {

    @Override
    public List<MsEmergencyUploadFile> getByEmergencyId(Long emergencyId) {
        return MemoryStore.list(MsEmergencyUploadFile.class, f -> Objects.equals(f.getEmergencyId(), emergencyId) && !Boolean.FALSE.equals(f.getIsValid()))
                .stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }
}
