// Stand-in for the back-end IStaffOccupationHealthService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.base.staff.IStaffOccupationHealthService;

@Primary
@DubboService
public class StaffOccupationHealthServiceImpl implements IStaffOccupationHealthService {

    @Override
    public StaffOccupationHealth getStaffOccupationHealthByStaffId(Long staffId) {
        StaffOccupationHealth h = MemoryStore.findOne(StaffOccupationHealth.class, x -> Objects.equals(staffId, x.getStaffId()));
        return h == null ? null : MemoryStore.copyOf(StaffOccupationHealth.class, h.getId());
    }

    @Override
    public void add(StaffOccupationHealth health, Long loginStaffId, Long cid) {
        health.setCid(cid);
        health.setCreateBy(loginStaffId);
        MemoryStore.save(health);
    }

    /** 保存职业健康档案（按员工，一人一份） */
    @Override
    public void editStaffOccupationHealthSubmit(StaffOccupationHealth health, Long loginStaffId, Long cid) {
        StaffOccupationHealth old = MemoryStore.findOne(StaffOccupationHealth.class, x -> Objects.equals(health.getStaffId(), x.getStaffId()));
        health.setId(old == null ? null : old.getId());
        health.setCid(cid);
        health.setUpdateBy(loginStaffId);
        MemoryStore.update(health);
    }
}
