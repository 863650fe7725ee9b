// Stand-in for cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.occriskfactor;

import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;

public interface IOccupationalRiskFactorsService {
    String getWarnings(Long harmId);

    OccupationalRiskFactors addOtherOccupationalRiskFactorsSubmit2(OccupationalRiskFactors occrf, Long staffId, Long cid);

    void delete(OccupationalRiskFactors occrf, Long staffId);

    OccupationalRiskFactors getById(Long id);
}
