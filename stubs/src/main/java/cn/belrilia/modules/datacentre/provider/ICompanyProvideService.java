// Stand-in for cn.belrilia.modules.datacentre.provider.ICompanyProvideService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider;

public interface ICompanyProvideService {
    Long judgeCompanyTrainingBaseByCid(Long cid);
    Long judgeNewCompanyBetaByCid(Long cid);
}
