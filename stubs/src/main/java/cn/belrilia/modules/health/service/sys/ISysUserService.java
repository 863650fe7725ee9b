// Stand-in for cn.belrilia.modules.health.service.sys.ISysUserService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserTip;
import cn.belrilia.modules.health.entity.sys.vo.UserFormVO;
import com.github.pagehelper.PageInfo;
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
    PageInfo<SysUser> getUserListByGridParam(JqGridParam param);
    void addCustomUser(UserFormVO form, Long operatorId, Long cid);
    void editCustomUser(UserFormVO form, Long operatorId, Long cid);
    void deleteUser(SysUser user, Long operatorId);
    String checkStaff(Long cid, Long staffId);
    SysUser getStaffUser(Long cid, Long staffId, Long userId);
    Boolean isBindedPhone(String mobile);
    List<SysUser> isDefaultPwdList();
    List<SysUser> getUserListByStaff(Long staffId);
    SysUser updateUserFromStaffInfoForm(Long userId, Long cid, StaffInfo staffInfoForm);
    Integer getCountByCid(Long cid);
}
