// Stand-in for the back-end ISysUserService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserTip;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.modules.sys.enumd.OperatorDataSourceEnum;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.HexUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.digest.DigestUtil;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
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
}
