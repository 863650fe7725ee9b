// Stand-in for cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.occriskfactor;
import java.util.List;

import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import java.util.Map;


public interface IOccupationalRiskFactorsService {
    String getWarnings(Long harmId);
    Map<Boolean, OccupationalRiskFactors> addOtherOccupationalRiskFactorsSubmit(OccupationalRiskFactors factors, Long loginStaffId, Long cid);
    void deleteOtherOccupationalRiskFactorsById(Long id);
    OccupationalRiskFactors getById(Long factorId);
    List<OccupationalRiskFactors> getOccupationalRiskFactorsListByCid(String arg0, String searchKey, Long cid);
}
