// Stand-in for cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.harmfactor;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;


import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import java.util.List;

public interface IHarmfactorWorkService {
    List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(Long cid, Long workId);
    HarmfactorHccheckplanunderway getHarmfactorHccheckplanunderwayById(Long hccheckUnderwayId);
}
