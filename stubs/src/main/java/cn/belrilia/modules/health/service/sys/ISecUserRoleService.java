// Stand-in for cn.belrilia.modules.health.service.sys.ISecUserRoleService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.vo.SecUserRoleVO;
import java.util.List;

public interface ISecUserRoleService {
    List<SecUserRole> getListByUserId(Long userId);
    List<SecUserRole> getListByUserId(SecUserRole query);
    List<SecUserRoleVO> getUserRoleAndPermissionsByUserId(Long userId);
    void add(SecUserRole userRole, Long operatorId, Long cid);
    void addSysUserRoleV3(Long userId, Long roleId);
}
