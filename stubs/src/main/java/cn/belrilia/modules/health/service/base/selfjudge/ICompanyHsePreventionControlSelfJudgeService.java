// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

public interface ICompanyHsePreventionControlSelfJudgeService {
    void resetSelfJudge(Long cid);
}
