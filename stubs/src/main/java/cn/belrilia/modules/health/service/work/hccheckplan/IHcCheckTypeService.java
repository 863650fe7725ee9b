// Stand-in for cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckTypeService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.hccheckplan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;


public interface IHcCheckTypeService {
    Boolean addHcCheckTypeSubmit(HcCheckType hcCheckType, Long loginStaffId, Long cid);
    void delete(HcCheckType type, Long loginStaffId);
}
