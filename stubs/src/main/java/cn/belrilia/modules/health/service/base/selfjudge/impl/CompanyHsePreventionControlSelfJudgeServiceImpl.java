// Stand-in for the back-end ICompanyHsePreventionControlSelfJudgeService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyHsePreventionControlSelfJudgeServiceImpl implements ICompanyHsePreventionControlSelfJudgeService {

    /** 演示重置：清除企业的自查记录 */
    @Override
    public void resetSelfJudge(Long cid) {
        MemoryStore.list(OccupationalSelfJudgeV308.class, j -> Objects.equals(cid, j.getCid())).forEach(j -> MemoryStore.delete(OccupationalSelfJudgeV308.class, j.getId()));
    }
}
