// Stand-in for the back-end IZjHomeWorkDataService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.zjhome.impl;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.service.base.staff.impl.StaffBasicWorkServiceImpl;
import cn.belrilia.modules.health.service.base.staff.impl.StaffWorkRoleServiceImpl;
import cn.belrilia.modules.health.service.work.zjhome.IZjHomeWorkDataService;
import cn.belrilia.modules.health.vo.work.ZjHomeData;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 首页作业数据 */
@Primary
@DubboService
public class ZjHomeWorkDataServiceImpl implements IZjHomeWorkDataService {

    private static ZjHomeData data(String name, int num) {
        ZjHomeData d = new ZjHomeData();
        d.setName(name);
        d.setNum(num);
        return d;
    }

    private static boolean validStaff(Long staffId) {
        StaffInfo s = MemoryStore.get(StaffInfo.class, staffId);
        return s != null && !Boolean.FALSE.equals(s.getIsValid());
    }

    private static Long orgId(Long staffId) {
        StaffBasicWork w = new StaffBasicWorkServiceImpl().getStaffBasicWorkByStaffId(staffId);
        return w == null ? null : w.getOrgId();
    }

    /** 各岗位及其在岗人数 */
    @Override
    public List<ZjHomeData> getZjHomeDataWorkByCid(Long cid) {
        return MemoryStore.list(WorkRoleInfo.class, w -> Objects.equals(w.getCid(), cid) && !Boolean.FALSE.equals(w.getIsValid())).stream()
                .map(w -> data(w.getWorkName(), MemoryStore.list(StaffWorkRole.class, r -> w.getId().equals(r.getWorkRoleId()) && StaffWorkRoleServiceImpl.isCurrent(r)).size()))
                .collect(Collectors.toList());
    }

    /** 各部门及其在册人数 */
    @Override
    public List<ZjHomeData> getSuperviseHomeDataWorkByCid(Long cid) {
        return MemoryStore.list(CompanyOrganization.class, o -> Objects.equals(o.getCid(), cid)).stream()
                .map(o -> data(o.getOrganizationName(), MemoryStore.list(StaffInfo.class, s -> validStaff(s.getId()) && o.getId().equals(orgId(s.getId()))).size()))
                .collect(Collectors.toList());
    }
}
