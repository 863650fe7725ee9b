// Stand-in for cn.belrilia.modules.health.compliance.service.IComplianceCompanyObjectionApplyService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import java.util.List;

/** 企业申诉 */
public interface IComplianceCompanyObjectionApplyService {
    List<ComplianceCompanyObjectionApply> listObjectionApply(Long complianceId, List<Long> itemcodeIds, Integer applyType, List<Integer> statusList);
    List<ComplianceCompanyObjectionApply> getUnprocessedByCidAndItemcodeId(Long cid, Long itemcodeId, Integer applyType);
    void sendAppeal(ComplianceCompanyObjectionApply apply, Long userId);
    ComplianceCompanyObjectionApply getById(Long id);
    void withdrawAppeal(ComplianceCompanyObjectionApply apply, Long userId);
}
