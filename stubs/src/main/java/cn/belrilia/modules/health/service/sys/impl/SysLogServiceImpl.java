// Stand-in for the back-end ISysLogService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.service.sys.ISysLogService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Primary;

/** 系统日志 */
@Primary
@DubboService
public class SysLogServiceImpl implements ISysLogService {
    private static final Logger log = LoggerFactory.getLogger(SysLogServiceImpl.class);

    @Override
    public void addLog(SysLog sysLog) {
        MemoryStore.save(sysLog);
        log.info("sys_log #{} [{}] {} {} by {}", sysLog.getId(), sysLog.getType(), sysLog.getTitle(), sysLog.getRequestUri(), sysLog.getUsername());
    }
}
