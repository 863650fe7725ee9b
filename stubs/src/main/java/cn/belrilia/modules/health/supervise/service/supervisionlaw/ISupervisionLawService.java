// Stand-in for cn.belrilia.modules.health.supervise.service.supervisionlaw.ISupervisionLawService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.supervisionlaw;

import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawListSearchParamModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.ExLawListModel;
import java.util.List;

public interface ISupervisionLawService {
    Integer countSupInfoByCidAndYear(Long cid, Integer year);
    Integer countLawInfoByCidAndYear(Long cid, Integer year);
    Integer countPenalty(Long cid, Integer year);
    List<ExLawListModel> getExeLawInfoList(SupervisionLawListSearchParamModel param);
}
