// Stand-in for the back-end IStaffBasicInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import java.util.List;
import java.util.Objects;

@Primary
@DubboService
public class StaffBasicInfoServiceImpl implements IStaffBasicInfoService {

    @Override
    public StaffBasicInfo getById(Long id) {
        return MemoryStore.copyOf(StaffBasicInfo.class, id);
    }

    /** 企业内使用该身份证号的其他基础信息（排除 excludeId） */
    @Override
    public StaffBasicInfo getStaffBasicInfoByIdCard(String idCard, Long excludeId, Long cid) {
        StaffInfo s = StaffRows.byIdCard(cid, idCard);
        StaffBasicInfo b = StaffRows.basic(s);
        return b == null || Objects.equals(b.getId(), excludeId) ? null : BeanUtil.copyProperties(b, StaffBasicInfo.class);
    }

    /** 基础信息的岗位字段取当前岗位名称 */
    @Override
    public void setStaffJobName() {
        for (StaffInfo s : MemoryStore.all(StaffInfo.class)) {
            StaffBasicInfo b = MemoryStore.get(StaffBasicInfo.class, s.getStaffBasicId());
            String work = StaffRows.workName(StaffRows.current(s.getId()));
            if (b != null && work != null) {
                b.setJobName(work);
            }
        }
    }

    @Override
    public List<StaffBasicInfo> getAllByCid(Long cid) {
        return new StaffInfoServiceImpl().getAllByCid(cid).stream().filter(s -> s.getStaffBasicInfo() != null).map(s -> {
            StaffBasicInfo b = s.getStaffBasicInfo();
            b.setId(s.getStaffBasicId());
            return b;
        }).filter(b -> Objects.nonNull(b.getId())).collect(Collectors.toList());
    }
}
