// Stand-in for the back-end IStaffPhysiologicalFeatureService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.base.staff.IStaffPhysiologicalFeatureService;

@Primary
@DubboService
public class StaffPhysiologicalFeatureServiceImpl implements IStaffPhysiologicalFeatureService {

    @Override
    public StaffPhysiologicalFeature getStaffStaffPhysiologicalFeatureByStaffId(Long staffId) {
        StaffPhysiologicalFeature f = MemoryStore.findOne(StaffPhysiologicalFeature.class, x -> Objects.equals(staffId, x.getStaffId()));
        return f == null ? null : MemoryStore.copyOf(StaffPhysiologicalFeature.class, f.getId());
    }
}
