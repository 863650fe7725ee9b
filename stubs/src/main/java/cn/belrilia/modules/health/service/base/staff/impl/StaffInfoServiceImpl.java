// Stand-in for the back-end IStaffInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class StaffInfoServiceImpl implements IStaffInfoService {

    /** 员工（含基础信息与工作信息） */
    @Override
    public StaffInfo getStaffInfoWithStaffBasicWorkById(Long id) {
        return MemoryStore.copyOf(StaffInfo.class, id);
    }

    /** 企业在册（有效）员工数 */
    @Override
    public Integer getStaffInfoCountByCid(Long cid) {
        return MemoryStore.list(StaffInfo.class, s -> Objects.equals(cid, s.getCid()) && !Boolean.FALSE.equals(s.getIsValid())).size();
    }

    /** 新增（无 id）或修改员工，姓名取自基础信息 */
    @Override
    public StaffInfo addStaffInfoSubmit(StaffInfo staff) {
        StaffBasicInfo basic = staff.getStaffBasicInfo();
        if (basic != null) {
            basic.setCid(basic.getCid() == null ? staff.getCid() : basic.getCid());
            staff.setStaffName(staff.getStaffName() == null ? basic.getRealName() : staff.getStaffName());
        }
        return ObjectUtil.cloneByStream(MemoryStore.update(staff));
    }

    @Override
    public String getStaffBasicInfoRealNameByStaffId(Long staffId) {
        StaffInfo staff = MemoryStore.get(StaffInfo.class, staffId);
        return staff == null || staff.getStaffBasicInfo() == null ? null : staff.getStaffBasicInfo().getRealName();
    }
    /** 员工详情 */
    @Override
    public StaffInfo getStaffInfoDetailById(Long id) {
        return getStaffInfoWithStaffBasicWorkById(id);
    }

    /** 员工姓名 */
    @Override
    public String getStaffNameByStaffId(Long staffId) {
        StaffInfo staff = MemoryStore.get(StaffInfo.class, staffId);
        return staff == null ? null : staff.getStaffName();
    }

    /** 各企业在职人员数：本企业（非第三方）与外来（第三方）人数 */
    @Override
    public java.util.List<StaffInfo> getStaffInfoWorkNum(java.util.List<Long> cids, Boolean isValid) {
        return cids.stream().map(cid -> {
            java.util.List<StaffInfo> staff = MemoryStore.list(StaffInfo.class, s -> Objects.equals(cid, s.getCid()) && !Boolean.FALSE.equals(s.getIsValid()));
            StaffInfo sum = new StaffInfo();
            sum.setCid(cid);
            sum.setOutWorkNum((int) staff.stream().filter(s -> Boolean.TRUE.equals(s.getIsThirdParty())).count());
            sum.setLocalWorkNum(staff.size() - sum.getOutWorkNum());
            return sum;
        }).collect(java.util.stream.Collectors.toList());
    }
}
