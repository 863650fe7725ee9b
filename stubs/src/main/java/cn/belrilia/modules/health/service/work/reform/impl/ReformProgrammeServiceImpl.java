// Stand-in for the back-end IReformProgrammeService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.reform.impl;

import cn.belrilia.modules.health.entity.work.reform.ReformProgramme;
import cn.belrilia.modules.health.service.work.reform.IReformProgrammeService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class ReformProgrammeServiceImpl implements IReformProgrammeService {
    /** 某轮整改（验收记录）的整改方案 */
    @Override
    public List<ReformProgramme> getReformProgrammeListByReformId(Long reformId) {
        return MemoryStore.list(ReformProgramme.class, p -> Objects.equals(p.getReformId(), reformId));
    }
}
