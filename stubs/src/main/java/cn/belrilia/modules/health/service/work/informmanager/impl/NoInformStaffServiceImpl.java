// Stand-in for the back-end INoInformStaffService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.informmanager.impl;

import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.service.work.informmanager.INoInformStaffService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 未告知人员 */
@Primary
@DubboService
public class NoInformStaffServiceImpl implements INoInformStaffService {

    @Override
    public void delete(NoInformStaff staff, Long staffId) {
        MemoryStore.delete(NoInformStaff.class, staff.getId());
    }

    @Override
    public NoInformStaff getById(Long id) {
        return MemoryStore.copyOf(NoInformStaff.class, id);
    }

    /** 删除本企业的一条未告知记录（如离职无需告知） */
    @Override
    public void deleteNoInformStaffById(Long id, Long staffId, Long cid) {
        NoInformStaff n = MemoryStore.get(NoInformStaff.class, id);
        if (n == null || !Objects.equals(cid, n.getCid())) {
            throw new IllegalArgumentException("记录不存在");
        }
        MemoryStore.delete(NoInformStaff.class, id);
    }
}
