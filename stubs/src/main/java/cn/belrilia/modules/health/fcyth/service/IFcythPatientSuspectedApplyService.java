// Stand-in for cn.belrilia.modules.health.fcyth.service.IFcythPatientSuspectedApplyService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.fcyth.service;

import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApply;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.fcyth.model.FcythSuspectedApplyModel;
import cn.belrilia.modules.health.fcyth.vo.FcythSuspectedApplyVo;

public interface IFcythPatientSuspectedApplyService {
    FcythPatientSuspectedApply getById(Long id);
    void appeal(FcythPatientSuspectedApply apply, StaffInfo staff);
    void revoke(FcythPatientSuspectedApply apply, StaffInfo staff);
    void examineSuspectedApply(FcythSuspectedApplyModel model, StaffInfo staff);
    FcythSuspectedApplyVo currentAppealInformation(FcythPatientSuspectedApply apply);
}
