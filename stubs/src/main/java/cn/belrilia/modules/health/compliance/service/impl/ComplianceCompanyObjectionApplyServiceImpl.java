// Stand-in for the back-end IComplianceCompanyObjectionApplyService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.compliance.service.impl;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyObjectionApplyService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 企业申诉：status 1 处理中 2 已终止 */
@Primary
@DubboService
public class ComplianceCompanyObjectionApplyServiceImpl implements IComplianceCompanyObjectionApplyService {

    /** 合规下指定小项、类型、状态的申诉 */
    @Override
    public List<ComplianceCompanyObjectionApply> listObjectionApply(Long complianceId, List<Long> itemcodeIds, Integer applyType, List<Integer> statusList) {
        return MemoryStore.list(ComplianceCompanyObjectionApply.class, a -> Objects.equals(a.getComplianceId(), complianceId)
                && itemcodeIds.contains(a.getItemcodeId()) && Objects.equals(a.getApplyType(), applyType) && statusList.contains(a.getStatus()));
    }

    /** 企业某小项处理中的申诉 */
    @Override
    public List<ComplianceCompanyObjectionApply> getUnprocessedByCidAndItemcodeId(Long cid, Long itemcodeId, Integer applyType) {
        return MemoryStore.list(ComplianceCompanyObjectionApply.class, a -> Objects.equals(a.getCid(), cid)
                && Objects.equals(a.getItemcodeId(), itemcodeId) && Objects.equals(a.getApplyType(), applyType) && Objects.equals(a.getStatus(), 1));
    }

    /** 提交企业申诉（处理中） */
    @Override
    public void sendAppeal(ComplianceCompanyObjectionApply apply, Long userId) {
        apply.setId(null);
        apply.setApplyType(2);
        apply.setStatus(1);
        apply.setCreateBy(userId);
        MemoryStore.save(apply);
    }

    @Override
    public ComplianceCompanyObjectionApply getById(Long id) {
        return MemoryStore.copyOf(ComplianceCompanyObjectionApply.class, id);
    }

    /** 撤销申诉：终止 */
    @Override
    public void withdrawAppeal(ComplianceCompanyObjectionApply apply, Long userId) {
        ComplianceCompanyObjectionApply change = new ComplianceCompanyObjectionApply();
        change.setId(apply.getId());
        change.setStatus(2);
        change.setUpdateBy(userId);
        MemoryStore.update(change);
    }
}
