// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;

public interface IStaffInfoService {
    StaffInfo getStaffInfoWithStaffBasicWorkById(Long id);
    Integer getStaffInfoCountByCid(Long cid);
    StaffInfo addStaffInfoSubmit(StaffInfo staff);
    String getStaffBasicInfoRealNameByStaffId(Long staffId);
    StaffInfo getStaffInfoDetailById(Long id);
    String getStaffNameByStaffId(Long staffId);
    java.util.List<StaffInfo> getStaffInfoWorkNum(java.util.List<Long> cids, Boolean isValid);
}
