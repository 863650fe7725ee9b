/*
 * Wraps the saving of an operation-log record in a TimerTask so that a timer or an executor can
 * run it later.
 */
package cn.belrilia.web.util;

import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.modules.datacentre.provider.log.ISysOperLogProviderService;
import cn.belrilia.modules.sys.entity.SysOperLog;

import java.util.TimerTask;

/**
 * 异步工厂（产生任务用）
 */
public class AsyncFactory {
    /**
     * 记录操作日志
     * 
     * @param operLog 操作日志信息
     * @return 任务task
     */
    public static TimerTask recordOper(final SysOperLog operLog)
    {
        return new TimerTask()
        {
            @Override
            public void run()
            {
            	// The log service is looked up when the task runs, not when it is created, so
            	// building the task needs no Spring context.
            	ISysOperLogProviderService sysOperLogProviderService = SpringContextHolder.getBean(ISysOperLogProviderService.class);
            	sysOperLogProviderService.insertOperlog(operLog);
            }
        };
    }
}
