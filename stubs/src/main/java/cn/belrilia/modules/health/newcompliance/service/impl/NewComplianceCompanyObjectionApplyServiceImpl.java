// Stand-in for the back-end INewComplianceCompanyObjectionApplyService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompliance.service.impl;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyObjectionApplyService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 企业申诉：status 1 处理中 2 已终止 */
@Primary
@DubboService
public class NewComplianceCompanyObjectionApplyServiceImpl implements INewComplianceCompanyObjectionApplyService {

    /** 合规下指定小项、类型、状态的申诉 */
    @Override
    public List<NewComplianceCompanyObjectionApply> listObjectionApply(Long complianceId, List<Long> itemcodeIds, Integer applyType, List<Integer> statusList) {
        return MemoryStore.list(NewComplianceCompanyObjectionApply.class, a -> Objects.equals(a.getComplianceId(), complianceId)
                && itemcodeIds.contains(a.getItemcodeId()) && Objects.equals(a.getApplyType(), applyType) && statusList.contains(a.getStatus()));
    }

    /** 企业某小项处理中的申诉 */
    @Override
    public List<NewComplianceCompanyObjectionApply> getUnprocessedByCidAndItemcodeId(Long cid, Long itemcodeId, Integer applyType) {
        return MemoryStore.list(NewComplianceCompanyObjectionApply.class, a -> Objects.equals(a.getCid(), cid)
                && Objects.equals(a.getItemcodeId(), itemcodeId) && Objects.equals(a.getApplyType(), applyType) && Objects.equals(a.getStatus(), 1));
    }

    /** 提交企业申诉（处理中） */
    @Override
    public void sendAppeal(NewComplianceCompanyObjectionApply apply, Long userId) {
        apply.setId(null);
        apply.setApplyType(2);
        apply.setStatus(1);
        apply.setCreateBy(userId);
        MemoryStore.save(apply);
    }

    @Override
    public NewComplianceCompanyObjectionApply getById(Long id) {
        return MemoryStore.copyOf(NewComplianceCompanyObjectionApply.class, id);
    }

    /** 撤销申诉：终止 */
    @Override
    public void withdrawAppeal(NewComplianceCompanyObjectionApply apply, Long userId) {
        NewComplianceCompanyObjectionApply change = new NewComplianceCompanyObjectionApply();
        change.setId(apply.getId());
        change.setStatus(2);
        change.setUpdateBy(userId);
        MemoryStore.update(change);
    }
}
