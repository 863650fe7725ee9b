// Stand-in for the back-end IWorkOperateLogService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.operate.impl;

import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 工作操作日志 */
@Primary
@DubboService
public class WorkOperateLogServiceImpl implements IWorkOperateLogService {

    /** 工作操作日志：workId 业务 id */
    @Data
    public static class WorkOperateLog implements java.io.Serializable {
        private Long id;
        private Long workId;
        private String content;
    }

    @Override
    public Boolean hasLog(Long workId) {
        return !MemoryStore.list(WorkOperateLog.class, l -> Objects.equals(l.getWorkId(), workId)).isEmpty();
    }
}
