// Stand-in for cn.belrilia.modules.health.service.sys.ISysThirdUserService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.modules.health.entity.sys.SysThirdUser;
import cn.belrilia.modules.health.entity.sys.vo.SysThirdUserVO;

public interface ISysThirdUserService {
    SysThirdUser getByUsername(Long cid, String username);
    SysThirdUser addThirdUser(Long cid, SysThirdUserVO thirdUserVO);
}
