// Stand-in for cn.belrilia.modules.health.supervise.service.disease.IDiseaseThirdService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.disease;

import cn.belrilia.modules.health.entity.base.disease.Disease;
import cn.belrilia.modules.health.entity.base.disease.DiseaseType;
import java.util.List;

public interface IDiseaseThirdService {
    List<DiseaseType> listTypes();
    List<Disease> listDiseases(Integer type, String searchKey, String isNotNeed);
}
