// Stand-in for the back-end IStaffBasicWorkService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import java.util.List;
import java.util.Objects;

@Primary
@DubboService
public class StaffBasicWorkServiceImpl implements IStaffBasicWorkService {

    /** 工作信息：工作信息表中的行，否则员工记录中所带的 */
    @Override
    public StaffBasicWork getStaffBasicWorkByStaffId(Long staffId) {
        StaffBasicWork w = MemoryStore.findOne(StaffBasicWork.class, x -> staffId != null && staffId.equals(x.getStaffId()));
        StaffInfo s = MemoryStore.get(StaffInfo.class, staffId);
        StaffBasicWork found = w != null ? w : s == null ? null : s.getStaffBasicWork();
        return found == null ? null : BeanUtil.copyProperties(found, StaffBasicWork.class);
    }

    /** 修改工作信息（按员工）；带当前岗位时一并保存 */
    @Override
    public void editNewStaffBasicWorkSubmit(StaffBasicWork work, Long loginStaffId, Long cid) {
        StaffInfo s = MemoryStore.get(StaffInfo.class, work.getStaffId());
        if (s == null || !Objects.equals(cid, s.getCid())) {
            throw new IllegalArgumentException("人员不存在");
        }
        StaffInfo changes = new StaffInfo();
        changes.setId(s.getId());
        changes.setStaffBasicWork(work);
        StaffRows.save(changes, cid);
    }

    /** 部门的有效员工 */
    @Override
    public List<StaffBasicWork> getStaffBasicWorksByOrgId(Long orgId) {
        return MemoryStore.list(StaffInfo.class, s -> !Boolean.FALSE.equals(s.getIsValid())).stream().map(s -> {
                    StaffBasicWork w = getStaffBasicWorkByStaffId(s.getId());
                    if (w != null) {
                        w.setStaffId(s.getId());
                        w.setStaffName(s.getStaffName());
                    }
                    return w;
                }).filter(w -> w != null && Objects.equals(orgId, w.getOrgId())).collect(Collectors.toList());
    }

    @Override
    public PageInfo<StaffBasicWork> getStaffBasicWorkDetailByOrgId(Long orgId, Integer pageNum, Integer pageSize) {
        return MemoryStore.page(getStaffBasicWorksByOrgId(orgId), pageNum, pageSize);
    }

    @Override
    public List<StaffBasicWork> getAllByCid(Long cid) {
        return new StaffInfoServiceImpl().getAllByCid(cid).stream().map(s -> {
            StaffBasicWork w = getStaffBasicWorkByStaffId(s.getId());
            if (w != null) {
                w.setStaffId(s.getId());
            }
            return w;
        }).filter(Objects::nonNull).collect(Collectors.toList());
    }
}
