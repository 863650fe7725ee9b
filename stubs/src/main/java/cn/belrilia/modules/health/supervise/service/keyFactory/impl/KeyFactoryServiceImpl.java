// Stand-in for the back-end IKeyFactoryService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.keyFactory.impl;

import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.Date;
import javax.cn.smarthse.modules.health.exception.BusinessException;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class KeyFactoryServiceImpl implements IKeyFactoryService {

    /** 业务对应的关键因素画像 */
    @Override
    public KeyFactory getByBusinessId(Long businessId) {
        KeyFactory k = businessId == null ? null : MemoryStore.findOne(KeyFactory.class, x -> businessId.equals(x.getBusinessId()));
        return k == null ? null : ObjectUtil.cloneByStream(k);
    }

    /** 审批关键因素画像：记录结果、意见、审批人与时间；画像不存在时抛 BusinessException */
    @Override
    public void approval(Long staffId, String staffName, String companyName, Long keyFactoryId, Integer status, String opinion) {
        KeyFactory k = MemoryStore.get(KeyFactory.class, keyFactoryId);
        if (k == null) {
            throw new BusinessException();
        }
        k.setStatus(status);
        k.setOpinion(opinion);
        k.setApprovalStaffId(staffId);
        k.setApprovalStaffName(staffName);
        k.setApprovalTime(new Date());
        MemoryStore.save(k);
    }
}
