// Stand-in for the back-end ISysUserBindService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.bind.service.impl;

import cn.belrilia.modules.health.bind.entity.SysUserBind;
import cn.belrilia.modules.health.bind.service.ISysUserBindService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 用户绑定手机：按非空的用户、企业、系统范围查找 */
@Primary
@DubboService
public class SysUserBindServiceImpl implements ISysUserBindService {

    @Override
    public SysUserBind getByUserId(Long userId, Long cid, Integer systemWide) {
        SysUserBind query = new SysUserBind();
        query.setUserId(userId);
        query.setCid(cid);
        query.setSystemWide(systemWide);
        return MemoryStore.find(SysUserBind.class, query).stream().findFirst().orElse(null);
    }
}
