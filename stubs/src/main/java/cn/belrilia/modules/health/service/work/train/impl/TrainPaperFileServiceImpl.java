// Stand-in for the back-end ITrainPaperFileService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.train.impl;

import cn.belrilia.modules.health.entity.work.train.TrainPaperFile;
import cn.belrilia.modules.health.service.work.train.ITrainPaperFileService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 培训资料文件 */
@Primary
@DubboService
public class TrainPaperFileServiceImpl implements ITrainPaperFileService {

    /** 培训的资料（type 为空时全部类型） */
    @Override
    public List<TrainPaperFile> getByTidAndType(Long tid, Integer type) {
        return MemoryStore.list(TrainPaperFile.class, f -> Objects.equals(f.getTid(), tid) && (type == null || Objects.equals(f.getType(), type)));
    }
}
