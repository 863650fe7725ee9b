// Stand-in for cn.belrilia.modules.health.supervise.service.reform.IReformService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.reform;


public interface IReformService {
    void resetRiskEv(Long cid);
    void resetReport(Long cid);
    void resetTrain(Long cid);
    void resetProtect(Long cid);
    void resetWarn(Long cid);
    void delEightRisk(Long cid);
    void addEightRisk(Long cid);
    void delAbnormalRisk(Long cid);
    void addAbnormalRisk(Long cid);
}
