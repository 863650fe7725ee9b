// Stand-in for cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.operate;

/** 工作操作日志 */
public interface IWorkOperateLogService {
    Boolean hasLog(Long workId);
}
