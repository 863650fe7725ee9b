// Stand-in for the back-end ILiteArchiveFileNameService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.litearchive.impl;

import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileName;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileNameService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案子项名称 */
@Primary
@DubboService
public class LiteArchiveFileNameServiceImpl implements ILiteArchiveFileNameService {

    @Override
    public LiteArchiveFileName getById(Long id) {
        return MemoryStore.copyOf(LiteArchiveFileName.class, id);
    }
}
