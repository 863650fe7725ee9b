// Stand-in for the back-end IStaffInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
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

    /** 员工姓名，已删除（无效）员工带“(已删除)” */
    @Override
    public String getStaffNameIncludeDelStatusByStaffId(Long staffId) {
        StaffInfo staff = MemoryStore.get(StaffInfo.class, staffId);
        return staff == null ? null : staff.getStaffName() + (Boolean.FALSE.equals(staff.getIsValid()) ? "(已删除)" : "");
    }

    /** 员工姓名（含删除状态）及部门：姓名/部门 */
    @Override
    public String getStaffNameIncludeDelStatusAndDepByStaffId(Long staffId) {
        StaffBasicVo vo = getStaffBasicInfoById(staffId);
        String name = getStaffNameIncludeDelStatusByStaffId(staffId);
        return name == null || vo.getDeptName() == null ? name : name + "/" + vo.getDeptName();
    }

    /** 员工基本信息：姓名、部门、职务、手机 */
    @Override
    public StaffBasicVo getStaffBasicInfoById(Long staffId) {
        StaffInfo staff = MemoryStore.get(StaffInfo.class, staffId);
        StaffBasicVo vo = new StaffBasicVo();
        vo.setStaffId(staffId);
        if (staff != null) {
            vo.setRealName(staff.getStaffName());
            vo.setMobile(staff.getStaffBasicInfo() == null ? null : staff.getStaffBasicInfo().getMobile());
            if (staff.getStaffBasicWork() != null) {
                vo.setJobTitle(staff.getStaffBasicWork().getJobTitle());
                CompanyOrganization org = MemoryStore.get(CompanyOrganization.class, staff.getStaffBasicWork().getOrgId());
                vo.setDeptName(org == null ? null : org.getOrganizationName());
            }
        }
        return vo;
    }
}
