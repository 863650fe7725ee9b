// Stand-in for the back-end IStaffBasicWorkService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 员工工作信息（存于员工记录中） */
@Primary
@DubboService
public class StaffBasicWorkServiceImpl implements IStaffBasicWorkService {

    @Override
    public List<StaffBasicWork> getAllByCid(Long cid) {
        return new StaffInfoServiceImpl().getAllByCid(cid).stream().filter(s -> s.getStaffBasicWork() != null).map(s -> {
            StaffBasicWork w = s.getStaffBasicWork();
            w.setStaffId(s.getId());
            return w;
        }).collect(Collectors.toList());
    }
}
