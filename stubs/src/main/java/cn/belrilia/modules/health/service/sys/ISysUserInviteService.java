// Stand-in for cn.belrilia.modules.health.service.sys.ISysUserInviteService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserInvite;
import com.github.pagehelper.PageInfo;

public interface ISysUserInviteService {
    PageInfo<SysUserInvite> getListByGridParam(JqGridParam param);
    void initUsername(SysUser user, Long inviteStaffId, Long cid, Long operatorId);
    void initAgain(Long id, Long cid, Long operatorId);
    SysUserInvite getById(Long id);
    void delete(SysUserInvite invite, Long operatorId);
}
