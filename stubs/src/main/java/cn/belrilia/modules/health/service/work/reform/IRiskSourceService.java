// Stand-in for cn.belrilia.modules.health.service.work.reform.IRiskSourceService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.reform;


public interface IRiskSourceService {
    void riskSourceTask(String cids);
}
