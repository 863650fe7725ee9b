// Stand-in for cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyObjectionApplyService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;
import java.util.List;

/** 企业申诉 */
public interface INewComplianceCompanyObjectionApplyService {
    List<NewComplianceCompanyObjectionApply> listObjectionApply(Long complianceId, List<Long> itemcodeIds, Integer applyType, List<Integer> statusList);
    List<NewComplianceCompanyObjectionApply> getUnprocessedByCidAndItemcodeId(Long cid, Long itemcodeId, Integer applyType);
    void sendAppeal(NewComplianceCompanyObjectionApply apply, Long userId);
    NewComplianceCompanyObjectionApply getById(Long id);
    void withdrawAppeal(NewComplianceCompanyObjectionApply apply, Long userId);
}
