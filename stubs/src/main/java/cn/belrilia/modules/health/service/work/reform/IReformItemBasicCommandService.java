// Stand-in for cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.reform;

public interface IReformItemBasicCommandService {
    void genKeyFactorReformNewCompany(String cid);
}
