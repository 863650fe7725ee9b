// Stand-in for the back-end IArchiveFilesDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;
import cn.belrilia.modules.health.service.archive.IArchiveFilesDetailService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案6个人文件明细 */
@Primary
@DubboService
public class ArchiveFilesDetailServiceImpl implements IArchiveFilesDetailService {

    @Override
    public List<ArchiveFilesDetail> getListByIds(List<String> ids) {
        return MemoryStore.list(ArchiveFilesDetail.class, d -> ids.contains(String.valueOf(d.getId())));
    }

    @Override
    public List<ArchiveFilesDetail> getListByArchiveId(Long archiveId, Long generatorId) {
        return MemoryStore.list(ArchiveFilesDetail.class, d -> Objects.equals(d.getArchiveId(), archiveId) && Objects.equals(d.getGeneratorId(), generatorId));
    }
}
