// Stand-in for cn.belrilia.modules.health.service.sys.ISysUserService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserTip;
import java.util.List;

public interface ISysUserService {
    SysUser getById(Long id);
    SysUser getUserByuserame(String username);
    SysUser getUserByuserameAndCid(String username, Long cid);
    List<SysUser> getUserManager(Long cid);
    SysUser add(SysUser user);
    void update(SysUser user, Long operatorId);
    int resetPassword(String username, String password);
    void updateLastLoginTime(Long userId);
    void saveControlNotif(Long userId, Integer controlNotif);
    SysUserTip getControlNotifByUserId(Long userId);
}
