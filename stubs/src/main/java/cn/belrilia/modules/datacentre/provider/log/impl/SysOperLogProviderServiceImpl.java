// Stand-in for the back-end ISysOperLogProviderService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.log.impl;

import cn.belrilia.modules.datacentre.provider.log.ISysOperLogProviderService;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.service.sys.impl.PasswordHistory;
import cn.belrilia.modules.health.service.sys.impl.SysUserServiceImpl;
import cn.belrilia.modules.sys.entity.SysOperLog;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.crypto.digest.DigestUtil;
import java.util.Objects;
import java.util.stream.Stream;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Primary;

/** 操作日志与历史密码校验 */
@Primary
@DubboService
public class SysOperLogProviderServiceImpl implements ISysOperLogProviderService {
    private static final Logger log = LoggerFactory.getLogger(SysOperLogProviderServiceImpl.class);

    /** 初始密码（web 模块建用户、重置密码时所用） */
    private static final String INITIAL_PASSWORD = "Zyj@2022";

    @Override
    public void insertOperlog(SysOperLog operLog) {
        MemoryStore.save(operLog);
        log.info("oper_log {}", operLog);
    }

    /** password 为明文的 MD5 串；是初始密码、当前密码或历史密码时返回 true（不可用） */
    @Override
    public boolean isPasswordAvailable(String password, String username, Integer dataSource) {
        if (password == null) {
            return false;
        }
        if (password.equalsIgnoreCase(DigestUtil.md5Hex(INITIAL_PASSWORD))) {
            return true;
        }
        Stream<String[]> history = MemoryStore.list(PasswordHistory.class, h -> Objects.equals(h.getUsername(), username)
                && (dataSource == null || Objects.equals(dataSource, h.getDataSource())))
                .stream().map(h -> new String[] {h.getSalt(), h.getPassword()});
        Stream<String[]> current = MemoryStore.list(SysUser.class, u -> Objects.equals(u.getUsername(), username))
                .stream().map(u -> new String[] {u.getSalt(), u.getPassword()});
        return Stream.concat(history, current).anyMatch(s -> s[0] != null && SysUserServiceImpl.hash(password, s[0]).equals(s[1]));
    }
}
