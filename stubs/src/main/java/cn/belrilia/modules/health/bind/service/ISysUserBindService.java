// Stand-in for cn.belrilia.modules.health.bind.service.ISysUserBindService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.bind.service;

import cn.belrilia.modules.health.bind.entity.SysUserBind;

public interface ISysUserBindService {
    SysUserBind getByUserId(Long userId, Long cid, Integer systemWide);
}
