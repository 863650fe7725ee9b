// Stand-in for the back-end ISysUserLoginService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.health.entity.sys.SysUserLogin;
import cn.belrilia.modules.health.service.sys.ISysUserLoginService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 平台登录令牌 */
@Primary
@DubboService
public class SysUserLoginServiceImpl implements ISysUserLoginService {

    @Override
    public SysUserLogin getByToken(String token) {
        return token == null ? null : MemoryStore.findOne(SysUserLogin.class, l -> token.equals(l.getToken()));
    }
}
