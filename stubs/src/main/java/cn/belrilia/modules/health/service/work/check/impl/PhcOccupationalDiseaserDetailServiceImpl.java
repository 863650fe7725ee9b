// Stand-in for the back-end IPhcOccupationalDiseaserDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaserDetail;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserDetailService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职业病人明细 */
@Primary
@DubboService
public class PhcOccupationalDiseaserDetailServiceImpl implements IPhcOccupationalDiseaserDetailService {

    @Override
    public PhcOccupationalDiseaserDetail getById(Long id) {
        return MemoryStore.copyOf(PhcOccupationalDiseaserDetail.class, id);
    }

    /** 保存明细（含诊断证明与凭证附件 id） */
    @Override
    public PhcOccupationalDiseaserDetail insertOrUpdate(PhcOccupationalDiseaserDetail data, Long staffId, Long cid) {
        data.setCid(cid);
        if (data.getId() == null) {
            data.setCreateBy(staffId);
        }
        return MemoryStore.update(data);
    }

    @Override
    public void deleteById(Long id) {
        MemoryStore.delete(PhcOccupationalDiseaserDetail.class, id);
    }
}
