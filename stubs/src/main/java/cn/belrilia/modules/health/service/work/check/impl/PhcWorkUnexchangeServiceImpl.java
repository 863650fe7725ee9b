// Stand-in for the back-end IPhcWorkUnexchangeService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchange;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeParam;
import cn.belrilia.modules.health.service.base.staff.impl.StaffWorkRoleServiceImpl;
import cn.belrilia.modules.health.service.work.check.IPhcWorkUnexchangeService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Date;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 体检后待调岗 */
@Primary
@DubboService
public class PhcWorkUnexchangeServiceImpl implements IPhcWorkUnexchangeService {

    /** 待调岗人员：按人员与是否完成过滤 */
    @Override
    public PageInfo<PhcWorkUnexchangeInfo> getUnexchangePage(JqGridParam gparam, PhcWorkUnexchangeParam p) {
        return MemoryStore.page(MemoryStore.list(PhcWorkUnexchange.class, u -> Objects.equals(u.getCid(), p.getCid())
                && (p.getStaffId() == null || p.getStaffId().equals(u.getStaffId())) && (p.getIsFinish() == null || p.getIsFinish().equals(Boolean.TRUE.equals(u.getIsFinish()))))
                .stream().map(u -> {
                    PhcWorkUnexchangeInfo i = new PhcWorkUnexchangeInfo();
                    i.setId(u.getId());
                    i.setStaffId(u.getStaffId());
                    i.setStaffName(CheckStore.staffName(u.getStaffId()));
                    i.setCheckId(u.getCheckId());
                    i.setCheckName(CheckStore.check(u.getCheckId()).getWorkName());
                    i.setChangeWorkId(u.getChangeWorkId());
                    i.setIsFinish(Boolean.TRUE.equals(u.getIsFinish()));
                    return i;
                }).collect(Collectors.toList()), gparam.getPage(), gparam.getRows());
    }

    @Override
    public PhcWorkUnexchange getDetailById(Long id) {
        return MemoryStore.copyOf(PhcWorkUnexchange.class, id);
    }

    @Override
    public void setIsFinishByIds(String ids, Boolean isFinish, Long updateBy) {
        CheckStore.ids(ids).stream().map(id -> MemoryStore.get(PhcWorkUnexchange.class, id)).filter(Objects::nonNull)
                .forEach(u -> { u.setIsFinish(isFinish); u.setUpdateBy(updateBy); MemoryStore.save(u); });
    }

    /** 记录调岗（目标岗位、日期、说明），人员岗位改为目标岗位，待调岗完成 */
    @Override
    public void updateChangeInfo(PhcWorkUnexchange data, Long updateBy) {
        PhcWorkUnexchange u = MemoryStore.get(PhcWorkUnexchange.class, data.getId());
        if (u == null || !Objects.equals(u.getCid(), data.getCid())) {
            return;
        }
        u.setChangeWorkId(data.getChangeWorkId());
        u.setChangeDate(data.getChangeDate() == null ? new Date() : data.getChangeDate());
        u.setChangeRemark(data.getChangeRemark());
        u.setIsFinish(true);
        u.setUpdateBy(updateBy);
        MemoryStore.save(u);
        StaffWorkRole role = StaffWorkRoleServiceImpl.currentRole(u.getStaffId());
        if (role != null && data.getChangeWorkId() != null) {
            role.setWorkRoleId(data.getChangeWorkId());
        }
    }
}
