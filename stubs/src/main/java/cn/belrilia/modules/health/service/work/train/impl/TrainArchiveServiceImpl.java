// Stand-in for the back-end ITrainArchiveService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.train.impl;

import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.service.work.train.ITrainArchiveService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 培训档案 */
@Primary
@DubboService
public class TrainArchiveServiceImpl implements ITrainArchiveService {

    /** 培训的参加记录（带部门） */
    @Override
    public List<TrainAttend> getAttendTrainDept(Long cid, Long tid) {
        return MemoryStore.list(TrainAttend.class, a -> Objects.equals(a.getCid(), cid) && Objects.equals(a.getTid(), tid));
    }
}
