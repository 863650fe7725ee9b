// Stand-in for cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.harmfactor;



public interface IHarmfactorWorkService {
    Integer countHarmNumByCid(Long cid);
    String getHarmNamesByWork(Long cid, Long workId, String spliter);
}
