// Stand-in for the back-end ISysUserThirdService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class SysUserThirdServiceImpl implements ISysUserThirdService {

    /** 停用（state 1）或启用这些企业的账号 */
    @Override
    public void disableOrEnableUserByCidList(List<Long> cids, Integer state, Long operatorId) {
        MemoryStore.list(SysUser.class, u -> cids.contains(u.getCid())).forEach(u -> {
            u.setIsForbidden(Integer.valueOf(1).equals(state));
            MemoryStore.save(u);
        });
    }
}
