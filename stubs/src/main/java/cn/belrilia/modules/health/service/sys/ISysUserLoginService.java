// Stand-in for cn.belrilia.modules.health.service.sys.ISysUserLoginService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.modules.health.entity.sys.SysUserLogin;

public interface ISysUserLoginService {
    SysUserLogin getByToken(String token);
}
