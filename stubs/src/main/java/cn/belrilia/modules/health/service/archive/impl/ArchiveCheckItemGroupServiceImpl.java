// Stand-in for the back-end IArchiveCheckItemGroupService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.modules.health.entity.archive.ArchiveCheckItemGroup;
import cn.belrilia.modules.health.service.archive.IArchiveCheckItemGroupService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案自检项组 */
@Primary
@DubboService
public class ArchiveCheckItemGroupServiceImpl implements IArchiveCheckItemGroupService {

    @Override
    public List<ArchiveCheckItemGroup> getCheckItemGroupByDoctype(Byte docType) {
        return MemoryStore.list(ArchiveCheckItemGroup.class, g -> Objects.equals(g.getDocType(), docType));
    }
}
