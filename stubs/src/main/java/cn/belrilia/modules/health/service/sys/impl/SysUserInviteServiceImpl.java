// Stand-in for the back-end ISysUserInviteService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserInvite;
import cn.belrilia.modules.health.service.sys.ISysUserInviteService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 用户邀请：同一企业对同一账号只保留一条，重复邀请即重新发起 */
@Primary
@DubboService
public class SysUserInviteServiceImpl implements ISysUserInviteService {

    /** 企业的邀请，关键字匹配账号；最近邀请的在前 */
    @Override
    public PageInfo<SysUserInvite> getListByGridParam(JqGridParam param) {
        String key = param.getSearchKey();
        List<SysUserInvite> list = MemoryStore.list(SysUserInvite.class, i -> Objects.equals(i.getCid(), param.getCid())
                        && (key == null || (i.getUsername() != null && i.getUsername().contains(key))))
                .stream().sorted(Comparator.comparing(SysUserInvite::getInviteTime, Comparator.nullsLast(Comparator.reverseOrder())))
                .map(i -> BeanUtil.copyProperties(i, SysUserInvite.class)).collect(Collectors.toList());
        return MemoryStore.page(list, param.getPage(), param.getRows());
    }

    @Override
    public void initUsername(SysUser user, Long inviteStaffId, Long cid, Long operatorId) {
        SysUserInvite invite = MemoryStore.findOne(SysUserInvite.class, i -> Objects.equals(i.getCid(), cid) && Objects.equals(i.getUserId(), user.getId()));
        if (invite == null) {
            invite = new SysUserInvite();
            invite.setCid(cid);
            invite.setUserId(user.getId());
            invite.setUsername(user.getUsername());
            invite.setInviteCount(0);
            invite.setCreateBy(operatorId);
        }
        invite.setInviteStaffId(inviteStaffId);
        send(invite, operatorId);
    }

    /** 重新邀请：仅限本企业的邀请 */
    @Override
    public void initAgain(Long id, Long cid, Long operatorId) {
        SysUserInvite invite = MemoryStore.get(SysUserInvite.class, id);
        if (invite == null || !Objects.equals(invite.getCid(), cid)) {
            throw new IllegalArgumentException("邀请不存在：" + id);
        }
        send(invite, operatorId);
    }

    private static void send(SysUserInvite invite, Long operatorId) {
        invite.setState(0);
        invite.setInviteCount(invite.getInviteCount() == null ? 1 : invite.getInviteCount() + 1);
        invite.setInviteTime(new Date());
        invite.setUpdateBy(operatorId);
        MemoryStore.save(invite);
    }

    @Override
    public SysUserInvite getById(Long id) {
        SysUserInvite invite = MemoryStore.get(SysUserInvite.class, id);
        return invite == null ? null : BeanUtil.copyProperties(invite, SysUserInvite.class);
    }

    @Override
    public void delete(SysUserInvite invite, Long operatorId) {
        if (invite == null || !MemoryStore.delete(SysUserInvite.class, invite.getId())) {
            throw new IllegalArgumentException("邀请不存在");
        }
    }
}
