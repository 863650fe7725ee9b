// Stand-in for the back-end ISecRoleService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionParam;
import cn.belrilia.modules.health.service.sys.ISecRoleService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 角色（返回副本：调用方会改写角色名用于显示） */
@Primary
@DubboService
public class SecRoleServiceImpl implements ISecRoleService {

    @Override
    public SecRole getById(Long id) {
        SecRole role = MemoryStore.get(SecRole.class, id);
        return role == null ? null : BeanUtil.copyProperties(role, SecRole.class);
    }

    /** 企业自己的角色，加上 roleIds 点名的角色 */
    @Override
    public List<SecRole> getListBycid(Long cid, List<Long> roleIds) {
        return MemoryStore.list(SecRole.class, r -> Objects.equals(r.getCid(), cid) || (roleIds != null && roleIds.contains(r.getId())))
                .stream().map(r -> BeanUtil.copyProperties(r, SecRole.class)).collect(Collectors.toList());
    }

    /** 企业角色与系统角色（cid 为空），checked 标出 query.userId 已有的角色 */
    @Override
    public List<SecRole> getListByQuery(SecPermissionParam query) {
        List<Long> held = SecPermissionServiceImpl.roleIds(query.getUserId());
        return MemoryStore.list(SecRole.class, r -> r.getCid() == null || Objects.equals(r.getCid(), query.getCid())).stream()
                .map(r -> BeanUtil.copyProperties(r, SecRole.class)).peek(r -> r.setChecked(held.contains(r.getId()))).collect(Collectors.toList());
    }
}
