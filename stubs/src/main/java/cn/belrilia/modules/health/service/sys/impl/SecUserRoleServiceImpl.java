// Stand-in for the back-end ISecUserRoleService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.health.entity.sys.SecPermission;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.vo.SecUserRoleVO;
import cn.belrilia.modules.health.service.sys.ISecUserRoleService;
import cn.belrilia.stub.MemoryStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 用户-角色关联 */
@Primary
@DubboService
public class SecUserRoleServiceImpl implements ISecUserRoleService {

    /** 授予角色（已有同一关联时不重复） */
    static void grant(Long userId, Long roleId) {
        if (MemoryStore.findOne(SecUserRole.class, r -> Objects.equals(r.getSysUserId(), userId) && Objects.equals(r.getSecRoleId(), roleId)) == null) {
            SecUserRole link = new SecUserRole();
            link.setSysUserId(userId);
            link.setSecRoleId(roleId);
            link.setIsValid(true);
            MemoryStore.save(link);
        }
    }

    @Override
    public List<SecUserRole> getListByUserId(Long userId) {
        return MemoryStore.list(SecUserRole.class, r -> Objects.equals(r.getSysUserId(), userId) && !Boolean.FALSE.equals(r.getIsValid()));
    }

    /** 按查询对象的非空字段（用户、角色）过滤有效关联 */
    @Override
    public List<SecUserRole> getListByUserId(SecUserRole query) {
        return MemoryStore.find(SecUserRole.class, query).stream().filter(r -> !Boolean.FALSE.equals(r.getIsValid())).toList();
    }

    /** 每个角色的每个权限一行；无权限的角色只带角色名 */
    @Override
    public List<SecUserRoleVO> getUserRoleAndPermissionsByUserId(Long userId) {
        List<SecUserRoleVO> rows = new ArrayList<>();
        for (Long roleId : SecPermissionServiceImpl.roleIds(userId)) {
            SecRole role = MemoryStore.get(SecRole.class, roleId);
            if (role == null) {
                continue;
            }
            List<SecPermission> permissions = SecPermissionServiceImpl.permissions(List.of(roleId));
            if (permissions.isEmpty()) {
                rows.add(vo(role, new SecPermission()));
            }
            permissions.forEach(p -> rows.add(vo(role, p)));
        }
        return rows;
    }

    private static SecUserRoleVO vo(SecRole role, SecPermission p) {
        SecUserRoleVO vo = new SecUserRoleVO();
        vo.setRoleName(role.getRolename());
        vo.setPermissionCode(p.getPermissionCode());
        vo.setPermissionType(p.getPermissionType());
        return vo;
    }

    /** 角色须属于该企业（或为系统角色） */
    @Override
    public void add(SecUserRole userRole, Long operatorId, Long cid) {
        SecRole role = MemoryStore.get(SecRole.class, userRole.getSecRoleId());
        if (role != null && role.getCid() != null && cid != null && !cid.equals(role.getCid())) {
            throw new IllegalArgumentException("角色 " + role.getId() + " 不属于企业 " + cid);
        }
        if (operatorId != null) {
            userRole.setCreateBy(operatorId);
            userRole.setUpdateBy(operatorId);
        }
        MemoryStore.save(userRole);
    }

    @Override
    public void addSysUserRoleV3(Long userId, Long roleId) {
        grant(userId, roleId);
    }
}
