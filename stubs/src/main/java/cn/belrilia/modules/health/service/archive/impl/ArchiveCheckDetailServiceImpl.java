// Stand-in for the back-end IArchiveCheckDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.modules.health.entity.archive.ArchiveCheckDetail;
import cn.belrilia.modules.health.service.archive.IArchiveCheckDetailService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案自检明细 */
@Primary
@DubboService
public class ArchiveCheckDetailServiceImpl implements IArchiveCheckDetailService {

    @Override
    public List<ArchiveCheckDetail> getListByArchiveCheckId(Long docCheckId) {
        return MemoryStore.list(ArchiveCheckDetail.class, d -> Objects.equals(d.getDocCheckId(), docCheckId));
    }
}
