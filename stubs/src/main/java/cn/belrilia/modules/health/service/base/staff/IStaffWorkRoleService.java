// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.importstaff.BatchStafffWorkVo;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import java.util.List;

public interface IStaffWorkRoleService {
    List<CompanyOrganization> getStaffOrgByStaffId(Long staffId);
    StaffWorkRole getCurrentStaffWorkRoleByStaffId(Long staffId);
    List<StaffWorkRole> getPluralityStaffWorkRolesByStaffId(Long staffId);
    PageInfo<StaffWorkRole> getLocalStaffWorkRolesDataByStaffId(JqGridParam jparam, Long staffId);
    PageInfo<StaffWorkRole> getOutsideStaffWorkRolesDataByStaffId(JqGridParam jparam, Long staffId);
    PageInfo<StaffWorkRole> getStaffWorkRolesDataByStaffId(JqGridParam jparam, Long staffId);
    void addStaffWorkRoleSubmit(StaffWorkRole role, Long loginStaffId, Long cid);
    StaffWorkRole getStaffWorkRoleById(Long id);
    void editStaffWorkRoleSubmit(StaffWorkRole role, Long loginStaffId, Long cid);
    void deleteStaffWorkRoleByStaffWorkRoleId(Long id, Long loginStaffId, Long cid);
    Boolean getIsFirstEditWorkBy(Long staffId, Long loginStaffId, Long cid);
    void batchStaffWorkSubmit(Integer type, BatchStafffWorkVo vo, String isSharingSystem);
    void setFirstBeginTime();
    int getWorkerNumByWorkId(Long workId, Long cid);
    List<Long> getWorkIdsByStaffIds(List<Long> staffIds);
}
