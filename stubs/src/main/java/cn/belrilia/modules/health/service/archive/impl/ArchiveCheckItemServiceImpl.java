// Stand-in for the back-end IArchiveCheckItemService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.modules.health.entity.archive.ArchiveCheckItem;
import cn.belrilia.modules.health.service.archive.IArchiveCheckItemService;
import java.util.stream.Collectors;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案自检项（返回副本，调用方会改写链接） */
@Primary
@DubboService
public class ArchiveCheckItemServiceImpl implements IArchiveCheckItemService {

    @Override
    public ArchiveCheckItem getById(Long id) {
        return MemoryStore.copyOf(ArchiveCheckItem.class, id);
    }

    @Override
    public List<ArchiveCheckItem> getItemListByType(byte docType) {
        return MemoryStore.list(ArchiveCheckItem.class, i -> Objects.equals(i.getDocType(), docType)).stream()
                .map(i -> MemoryStore.copyOf(ArchiveCheckItem.class, i.getId())).collect(Collectors.toList());
    }
}
