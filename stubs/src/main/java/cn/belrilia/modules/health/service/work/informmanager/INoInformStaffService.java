// Stand-in for cn.belrilia.modules.health.service.work.informmanager.INoInformStaffService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.informmanager;

import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;

public interface INoInformStaffService {
    void delete(NoInformStaff staff, Long staffId);
    NoInformStaff getById(Long id);
    void deleteNoInformStaffById(Long id, Long staffId, Long cid);
}
