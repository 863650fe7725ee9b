// Stand-in for cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.system.riskFactors;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import java.util.List;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;

public interface IHarmFactorService {
    HarmFactor getThisById(Long id);
    java.util.List<HarmFactor> selectList(Long cid, String keyword, String harmTypes);
    java.util.List<HarmFactor> selectListByQueryModel(cn.belrilia.modules.datacentre.model.harmfactor.DcHarmFactorQueryModel query);
    java.util.List<HarmFactor> getHarmByNameAndCid(String nameCh, String otherName, Long cid);
    HarmFactor addByNameAndType(String nameCh, String type, Long cid, Long operatorId);
    void deleteOtherOccupationalRiskFactorsById(Long id);
    java.util.Map<String, java.util.List<HarmFactor>> getSortByHarm(HarmFactor factor);
    java.util.List<HarmFactor> getHarmFactorsForInvestigation(String keyword, Long cid);
    List<HarmFactor> getHarmByIds(String ids);
    void addCustomHarm(HarmFactor harmFactor, Long loginStaffId);
    List<HarmModel> getListByInitials(String arg0, String type, String keyword);
}
