// Stand-in for cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.workinfo;
import java.util.List;


import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;

public interface IWorkRoleInfoService {
    WorkRoleInfo getById(Long id);
    String getWorkNameIncludeOrgName(Long id);
    List<WorkRoleInfo> getWorkRoleOrgNameByCid(Long cid);
}
