// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import java.util.Map;

public interface IPhcPhysicalCheckService {
    Map<Integer, Map<String, Integer>> getCheckTypeNum(PhcPhysicalCheckParam param);
    Integer getCheckNumByCid(Long cid, Integer year);
    WandaDeclare getLastOneWandaDeclareByCid(Long cid);
}
