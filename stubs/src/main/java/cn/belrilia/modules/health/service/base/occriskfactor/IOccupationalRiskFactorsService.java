// Stand-in for cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.occriskfactor;

import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import java.util.List;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import java.util.*;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import java.util.Map;

public interface IOccupationalRiskFactorsService {
    String getWarnings(Long harmId);
    List<HarmfactorWorkInfo> selectShieldHarmList(Long cid, String keyword);
    OccupationalRiskFactors getById(Long id);

    OccupationalRiskFactors addOtherOccupationalRiskFactorsSubmit2(OccupationalRiskFactors occrf, Long staffId, Long cid);

    void delete(OccupationalRiskFactors occrf, Long staffId);
    Map<Boolean, OccupationalRiskFactors> addOtherOccupationalRiskFactorsSubmit(OccupationalRiskFactors factors, Long loginStaffId, Long cid);
    void deleteOtherOccupationalRiskFactorsById(Long id);
    List<OccupationalRiskFactors> getOccupationalRiskFactorsListByCid(String arg0, String searchKey, Long cid);
}
