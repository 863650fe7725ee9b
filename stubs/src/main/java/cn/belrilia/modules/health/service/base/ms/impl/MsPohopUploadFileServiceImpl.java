// Stand-in for the back-end IMsPohopUploadFileService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.ms.impl;

import cn.belrilia.modules.health.entity.base.ms.MsPohopUploadFile;
import cn.belrilia.modules.health.service.base.ms.IMsPohopUploadFileService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 操作规程附件 */
@Primary
@DubboService
public class MsPohopUploadFileServiceImpl implements IMsPohopUploadFileService {

    @Override
    public List<MsPohopUploadFile> getByPohopId(Long pohopId) {
        return MemoryStore.list(MsPohopUploadFile.class, f -> Objects.equals(f.getPohopId(), pohopId) && !Boolean.FALSE.equals(f.getIsValid()))
                .stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }
}
