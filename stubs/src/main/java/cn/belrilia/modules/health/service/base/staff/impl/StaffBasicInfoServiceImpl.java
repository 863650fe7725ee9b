// Stand-in for the back-end IStaffBasicInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 员工档案 */
@Primary
@DubboService
public class StaffBasicInfoServiceImpl implements IStaffBasicInfoService {

    /** 员工的档案（副本） */
    @Override
    public StaffBasicInfo getById(Long staffId) {
        StaffInfo s = MemoryStore.copyOf(StaffInfo.class, staffId);
        return s == null ? null : s.getStaffBasicInfo();
    }
}
