// Stand-in for the back-end IStaffBasicWorkService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class StaffBasicWorkServiceImpl implements IStaffBasicWorkService {

    /** 部门的有效员工 */
    @Override
    public List<StaffBasicWork> getStaffBasicWorksByOrgId(Long orgId) {
        return MemoryStore.list(StaffInfo.class, s -> !Boolean.FALSE.equals(s.getIsValid()) && s.getStaffBasicWork() != null && Objects.equals(orgId, s.getStaffBasicWork().getOrgId()))
                .stream().map(s -> {
                    StaffBasicWork w = ObjectUtil.cloneByStream(s.getStaffBasicWork());
                    w.setStaffId(s.getId());
                    w.setStaffName(s.getStaffName());
                    return w;
                }).collect(Collectors.toList());
    }

    @Override
    public PageInfo<StaffBasicWork> getStaffBasicWorkDetailByOrgId(Long orgId, Integer pageNum, Integer pageSize) {
        return MemoryStore.page(getStaffBasicWorksByOrgId(orgId), pageNum, pageSize);
    }
}
