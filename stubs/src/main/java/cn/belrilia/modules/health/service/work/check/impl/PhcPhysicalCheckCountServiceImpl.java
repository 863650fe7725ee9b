// Stand-in for the back-end IPhcPhysicalCheckCountService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.common.util.SpringContextHolder;

@Primary
@DubboService
public class PhcPhysicalCheckCountServiceImpl implements IPhcPhysicalCheckCountService {

    /** 员工最早一次体检的时间（按身份证号） */
    @Override
    public Date getStaffFirstCheckBeginTime(Long staffId) {
        StaffInfo s = MemoryStore.get(StaffInfo.class, staffId);
        StaffBasicInfo b = s == null ? null : MemoryStore.get(StaffBasicInfo.class, s.getStaffBasicId());
        return b == null ? null : MemoryStore.list(PhcPhysicalStaffCheckInfo.class, c -> Objects.equals(s.getCid(), c.getCid()) && Objects.equals(b.getIdCard(), c.getIdcardCode()))
                .stream().map(PhcPhysicalStaffCheckInfo::getCheckTime).filter(Objects::nonNull).min(Date::compareTo).orElse(null);
    }
}
