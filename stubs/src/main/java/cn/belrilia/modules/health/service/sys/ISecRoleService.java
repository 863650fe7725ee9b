// Stand-in for cn.belrilia.modules.health.service.sys.ISecRoleService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionParam;
import java.util.List;

public interface ISecRoleService {
    SecRole getById(Long id);
    List<SecRole> getListBycid(Long cid, List<Long> roleIds);
    List<SecRole> getListByQuery(SecPermissionParam query);
}
