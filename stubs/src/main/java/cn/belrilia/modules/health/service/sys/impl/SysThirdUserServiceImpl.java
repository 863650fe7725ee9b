// Stand-in for the back-end ISysThirdUserService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.health.entity.sys.SysThirdUser;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.vo.SysThirdUserVO;
import cn.belrilia.modules.health.service.sys.ISysThirdUserService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.IdUtil;
import cn.hutool.crypto.digest.DigestUtil;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Primary;

/** 第三方用户：首次登录时建一个系统用户（随机密码，只能单点登录）并关联 */
@Primary
@DubboService
public class SysThirdUserServiceImpl implements ISysThirdUserService {
    private static final Logger log = LoggerFactory.getLogger(SysThirdUserServiceImpl.class);

    @Override
    public SysThirdUser getByUsername(Long cid, String username) {
        return MemoryStore.findOne(SysThirdUser.class, t -> Objects.equals(t.getCid(), cid) && Objects.equals(t.getUsername(), username));
    }

    @Override
    public SysThirdUser addThirdUser(Long cid, SysThirdUserVO thirdUserVO) {
        SysUser user = new SysUser();
        user.setCid(cid);
        user.setUsername(thirdUserVO.getUsername());
        user.setFullname(thirdUserVO.getUsername());
        user.setIsManger(false);
        user.setIsForbidden(false);
        user.setIsDefaultPwd(false);
        user.setTwoFactorCheck((byte) 0);
        SysUserServiceImpl.encrypt(user, DigestUtil.md5Hex(IdUtil.fastSimpleUUID()));
        MemoryStore.save(user);
        SysThirdUser third = new SysThirdUser();
        third.setCid(cid);
        third.setUsername(thirdUserVO.getUsername());
        third.setSysUserId(user.getId());
        log.info("third user {} ({}, work no {}) -> sys_user #{}", thirdUserVO.getUsername(), thirdUserVO.getCompanyName(), thirdUserVO.getWorkNo(), user.getId());
        return MemoryStore.save(third);
    }
}
