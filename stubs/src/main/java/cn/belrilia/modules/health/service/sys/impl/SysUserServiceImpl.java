// Stand-in for the back-end ISysUserService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserTip;
import cn.belrilia.modules.health.entity.sys.vo.UserFormVO;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.modules.sys.enumd.OperatorDataSourceEnum;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.HexUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.digest.DigestUtil;
import com.github.pagehelper.PageInfo;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.shiro.crypto.hash.SimpleHash;
import org.apache.shiro.lang.util.ByteSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Primary;

/** 系统用户：密码存为 hex(SHA-1×1024(盐, MD5(明文)))，与 ShiroConfig 的凭证匹配器一致 */
@Primary
@DubboService
public class SysUserServiceImpl implements ISysUserService {
    private static final Logger log = LoggerFactory.getLogger(SysUserServiceImpl.class);

    /** 加盐哈希：md5Password 为明文密码的 MD5 串 */
    public static String hash(String md5Password, String saltHex) {
        return new SimpleHash("SHA-1", md5Password, ByteSource.Util.bytes(HexUtil.decodeHex(saltHex)), 1024).toHex();
    }

    /** 生成 8 字节新盐并写入加密后的密码 */
    public static void encrypt(SysUser user, String md5Password) {
        user.setSalt(HexUtil.encodeHexStr(RandomUtil.randomBytes(8)));
        user.setPassword(hash(md5Password, user.getSalt()));
    }

    /** 记入密码历史（供历史密码校验） */
    static void remember(SysUser user) {
        PasswordHistory h = new PasswordHistory();
        h.setUsername(user.getUsername());
        h.setDataSource(OperatorDataSourceEnum.ENTERPRISE.getValue());
        h.setSalt(user.getSalt());
        h.setPassword(user.getPassword());
        MemoryStore.save(h);
    }

    static SysUser cp(SysUser u) {
        return u == null ? null : BeanUtil.copyProperties(u, SysUser.class);
    }

    private static SysUser byName(String username) {
        return MemoryStore.findOne(SysUser.class, u -> Objects.equals(u.getUsername(), username));
    }

    @Override
    public SysUser getById(Long id) {
        return cp(MemoryStore.get(SysUser.class, id));
    }

    @Override
    public SysUser getUserByuserame(String username) {
        return cp(byName(username));
    }

    @Override
    public SysUser getUserByuserameAndCid(String username, Long cid) {
        return cp(MemoryStore.findOne(SysUser.class, u -> Objects.equals(u.getUsername(), username) && Objects.equals(u.getCid(), cid)));
    }

    @Override
    public List<SysUser> getUserManager(Long cid) {
        return MemoryStore.list(SysUser.class, u -> Objects.equals(u.getCid(), cid) && Boolean.TRUE.equals(u.getIsManger()))
                .stream().map(SysUserServiceImpl::cp).collect(Collectors.toList());
    }

    @Override
    public SysUser add(SysUser user) {
        if (user.getIsForbidden() == null) {
            user.setIsForbidden(false);
        }
        if (user.getIsDefaultPwd() == null) {
            user.setIsDefaultPwd(user.getPassword() != null);
        }
        MemoryStore.save(user);
        if (user.getPassword() != null) {
            remember(user);
        }
        log.info("sys_user #{} {} added to company {}", user.getId(), user.getUsername(), user.getCid());
        return cp(user);
    }

    @Override
    public void update(SysUser user, Long operatorId) {
        SysUser old = MemoryStore.get(SysUser.class, user.getId());
        if (old == null) {
            throw new IllegalArgumentException("用户不存在：" + user.getId());
        }
        if (user.getPassword() != null && user.getSalt() == null) {
            encrypt(user, user.getPassword());
        }
        user.setUpdateBy(operatorId);
        MemoryStore.update(user);
        if (user.getPassword() != null) {
            remember(old);
        }
    }

    @Override
    public int resetPassword(String username, String password) {
        SysUser user = byName(username);
        if (user == null) {
            return 1;
        }
        SysUser changes = new SysUser();
        changes.setId(user.getId());
        encrypt(changes, DigestUtil.md5Hex(password));
        changes.setIsDefaultPwd(true);
        MemoryStore.update(changes);
        remember(user);
        log.info("password of {} reset", username);
        return 0;
    }

    @Override
    public void updateLastLoginTime(Long userId) {
        if (MemoryStore.get(SysUser.class, userId) != null) {
            SysUser changes = new SysUser();
            changes.setId(userId);
            changes.setLastLoginTime(new Date());
            MemoryStore.update(changes);
        }
    }

    @Override
    public void saveControlNotif(Long userId, Integer controlNotif) {
        SysUserTip tip = getControlNotifByUserId(userId);
        if (tip == null) {
            tip = new SysUserTip();
            tip.setUserId(userId);
            MemoryStore.save(tip);
        }
        tip.setControlNotif(controlNotif);
        tip.setControlNotifYear(LocalDate.now().getYear());
    }

    @Override
    public SysUserTip getControlNotifByUserId(Long userId) {
        return MemoryStore.findOne(SysUserTip.class, t -> Objects.equals(t.getUserId(), userId));
    }

    /** 初始密码（新增用户未填密码时使用） */
    public static final String INITIAL_PASSWORD = "Zyj@2022";

    /** 企业的用户：关键字匹配账号、姓名或手机；不带密码与盐 */
    @Override
    public PageInfo<SysUser> getUserListByGridParam(JqGridParam param) {
        String key = param.getSearchKey();
        List<SysUser> list = MemoryStore.list(SysUser.class, u -> Objects.equals(u.getCid(), param.getCid()) && (key == null || key.isEmpty()
                        || Stream.of(u.getUsername(), u.getFullname(), u.getMobile()).anyMatch(v -> v != null && v.contains(key))))
                .stream().map(SysUserServiceImpl::cp).peek(u -> { u.setPassword(null); u.setSalt(null); }).collect(Collectors.toList());
        return MemoryStore.page(list, param.getPage(), param.getRows());
    }

    /** 新建企业用户：未填密码时用初始密码（标为默认密码），关联员工并授予所选角色 */
    @Override
    public void addCustomUser(UserFormVO form, Long operatorId, Long cid) {
        SysUser user = new SysUser();
        user.setCid(cid);
        user.setUsername(form.getUsername());
        user.setFullname(form.getFullname());
        user.setMobile(form.getMobile());
        user.setIsManger(false);
        boolean initial = form.getPassword() == null || form.getPassword().isBlank();
        encrypt(user, initial ? DigestUtil.md5Hex(INITIAL_PASSWORD) : form.getPassword());
        user.setIsDefaultPwd(initial);
        user.setCreateBy(operatorId);
        link(add(user).getId(), cid, form);
    }

    /** 修改本企业用户的姓名、手机、密码（填写时）、关联员工与角色 */
    @Override
    public void editCustomUser(UserFormVO form, Long operatorId, Long cid) {
        SysUser old = MemoryStore.get(SysUser.class, form.getId());
        if (old == null || !Objects.equals(old.getCid(), cid)) {
            throw new IllegalArgumentException("用户不属于本企业：" + form.getId());
        }
        SysUser changes = new SysUser();
        changes.setId(old.getId());
        changes.setFullname(form.getFullname());
        changes.setMobile(form.getMobile());
        if (form.getPassword() != null && !form.getPassword().isBlank()) {
            changes.setPassword(form.getPassword());
            changes.setIsDefaultPwd(false);
        }
        update(changes, operatorId);
        link(old.getId(), cid, form);
    }

    /** 关联员工（解除该员工与本企业其他账号的关联）；roleIds 给出时替换角色 */
    private static void link(Long userId, Long cid, UserFormVO form) {
        if (form.getStaffId() != null) {
            MemoryStore.list(SysUser.class, u -> Objects.equals(u.getCid(), cid) && Objects.equals(u.getStaffId(), form.getStaffId()))
                    .forEach(u -> u.setStaffId(null));
            MemoryStore.get(SysUser.class, userId).setStaffId(form.getStaffId());
        }
        if (form.getRoleIds() != null) {
            MemoryStore.list(SecUserRole.class, r -> Objects.equals(r.getSysUserId(), userId)).forEach(r -> MemoryStore.delete(SecUserRole.class, r.getId()));
            form.getRoleIds().forEach(roleId -> SecUserRoleServiceImpl.grant(userId, roleId));
        }
    }

    /** 删除用户及其角色关联 */
    @Override
    public void deleteUser(SysUser user, Long operatorId) {
        if (user == null || !MemoryStore.delete(SysUser.class, user.getId())) {
            throw new IllegalArgumentException("用户不存在");
        }
        MemoryStore.list(SecUserRole.class, r -> Objects.equals(r.getSysUserId(), user.getId())).forEach(r -> MemoryStore.delete(SecUserRole.class, r.getId()));
        log.info("sys_user #{} {} deleted by staff {}", user.getId(), user.getUsername(), operatorId);
    }

    /** 员工须是本企业未删除的员工；可关联时返回 null */
    @Override
    public String checkStaff(Long cid, Long staffId) {
        StaffInfo staff = MemoryStore.get(StaffInfo.class, staffId);
        if (staff == null || !Objects.equals(staff.getCid(), cid)) {
            return "员工不存在";
        }
        return Boolean.FALSE.equals(staff.getIsValid()) ? "该员工已删除" : null;
    }

    /** 本企业中已关联该员工的其他账号 */
    @Override
    public SysUser getStaffUser(Long cid, Long staffId, Long userId) {
        return cp(MemoryStore.findOne(SysUser.class, u -> Objects.equals(u.getCid(), cid) && Objects.equals(u.getStaffId(), staffId)
                && !Objects.equals(u.getId(), userId)));
    }

    @Override
    public Boolean isBindedPhone(String mobile) {
        return MemoryStore.findOne(SysUser.class, u -> Objects.equals(u.getMobile(), mobile)) != null;
    }

    /** 仍使用默认密码的用户 */
    @Override
    public List<SysUser> isDefaultPwdList() {
        return MemoryStore.list(SysUser.class, u -> Boolean.TRUE.equals(u.getIsDefaultPwd())).stream().map(SysUserServiceImpl::cp).collect(Collectors.toList());
    }
    /** 关联了该员工的用户 */
    @Override
    public List<SysUser> getUserListByStaff(Long staffId) {
        return MemoryStore.list(SysUser.class, u -> staffId != null && staffId.equals(u.getStaffId()))
                .stream().map(SysUserServiceImpl::cp).collect(Collectors.toList());
    }

    /** 用表单新增（或按 id 修改）员工，并把用户关联到该员工 */
    @Override
    public SysUser updateUserFromStaffInfoForm(Long userId, Long cid, StaffInfo staffInfoForm) {
        SysUser user = MemoryStore.get(SysUser.class, userId);
        if (user == null) {
            throw new IllegalArgumentException("用户不存在：" + userId);
        }
        StaffBasicInfo basic = staffInfoForm.getStaffBasicInfo() == null ? new StaffBasicInfo() : staffInfoForm.getStaffBasicInfo();
        basic.setCid(cid);
        staffInfoForm.setStaffBasicInfo(basic);
        staffInfoForm.setCid(cid);
        if (staffInfoForm.getStaffName() == null) {
            staffInfoForm.setStaffName(basic.getRealName());
        }
        StaffInfo staff = MemoryStore.update(staffInfoForm);
        user.setStaffId(staff.getId());
        user.setFullname(staff.getStaffName());
        MemoryStore.save(user);
        return cp(user);
    }

    /** 企业的用户数 */
    @Override
    public Integer getCountByCid(Long cid) {
        return MemoryStore.list(SysUser.class, u -> Objects.equals(cid, u.getCid())).size();
    }
}
