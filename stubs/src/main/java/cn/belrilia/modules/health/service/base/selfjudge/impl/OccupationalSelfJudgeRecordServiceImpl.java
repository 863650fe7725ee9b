// Stand-in for the back-end IOccupationalSelfJudgeRecordService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeRecordService;
import cn.belrilia.stub.MemoryStore;
import java.util.Comparator;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职业卫生自查记录 */
@Primary
@DubboService
public class OccupationalSelfJudgeRecordServiceImpl implements IOccupationalSelfJudgeRecordService {

    /** 企业某年、某状态下最近一次自查 */
    @Override
    public OccupationalSelfJudgeV308 getLastJudgeV308(Long cid, Integer year, Integer status) {
        return MemoryStore.list(OccupationalSelfJudgeV308.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getJudgeYear(), year)
                && Objects.equals(r.getStatus(), status)).stream().max(Comparator.comparing(OccupationalSelfJudgeV308::getId)).orElse(null);
    }
}
