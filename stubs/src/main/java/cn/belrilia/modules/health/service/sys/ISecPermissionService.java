// Stand-in for cn.belrilia.modules.health.service.sys.ISecPermissionService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.modules.health.entity.base.company.CompanyCaseInfoParam;
import cn.belrilia.modules.health.entity.sys.SecPermission;
import cn.belrilia.modules.health.entity.sys.v3.SysMenuV3Vo;
import java.util.List;
import java.util.Set;

public interface ISecPermissionService {
    Set<String> getRolePermission(Long userId);
    void judgeAndInsertSysUserRoleV3(Long userId);
    Set<String> getMenuPermission(Integer type, Long userId);
    List<SysMenuV3Vo> getSysMenuByUserId(CompanyCaseInfoParam param);
    Boolean judgeCurrentIsNewCompany(Long cid);
    SecPermission getById(Long id);
}
