// Stand-in for cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.hccheckplan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;
import java.util.List;


public interface IHcCheckResultCollectService {
    void addHcCheckResultCollectSubmit(Long hcId, String[] arg1, Long cid, Long loginStaffId);
    List<HcCheckResultCollect> getHcCheckResultCollectListByhcId(Long hcId, Long cid);
}
