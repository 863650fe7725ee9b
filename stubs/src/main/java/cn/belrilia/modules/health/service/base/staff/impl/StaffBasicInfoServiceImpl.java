// Stand-in for the back-end IStaffBasicInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 员工基础信息（存于员工记录中，id 为员工的 staffBasicId） */
@Primary
@DubboService
public class StaffBasicInfoServiceImpl implements IStaffBasicInfoService {

    @Override
    public List<StaffBasicInfo> getAllByCid(Long cid) {
        return new StaffInfoServiceImpl().getAllByCid(cid).stream().filter(s -> s.getStaffBasicInfo() != null).map(s -> {
            StaffBasicInfo b = s.getStaffBasicInfo();
            b.setId(s.getStaffBasicId());
            return b;
        }).filter(b -> Objects.nonNull(b.getId())).collect(Collectors.toList());
    }
}
