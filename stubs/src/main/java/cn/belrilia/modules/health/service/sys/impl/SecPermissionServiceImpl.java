// Stand-in for the back-end ISecPermissionService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.entity.base.company.CompanyCaseInfoParam;
import cn.belrilia.modules.health.entity.sys.SecPermission;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.v3.SysMenuV3Vo;
import cn.belrilia.modules.health.service.sys.ISecPermissionService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Primary;

/** 权限：用户 -> SecUserRole -> SecRole -> SecRolePermission -> SecPermission；菜单按权限码（menuCode）授予 */
@Primary
@DubboService
public class SecPermissionServiceImpl implements ISecPermissionService {

    @Lazy
    @Autowired
    private ICompanyProvideByHSEService companyService;

    /** 用户的有效角色 id */
    static List<Long> roleIds(Long userId) {
        return MemoryStore.list(SecUserRole.class, r -> Objects.equals(r.getSysUserId(), userId) && !Boolean.FALSE.equals(r.getIsValid()))
                .stream().map(SecUserRole::getSecRoleId).collect(Collectors.toList());
    }

    /** 角色授予的权限 */
    static List<SecPermission> permissions(Collection<Long> roleIds) {
        Set<Long> ids = MemoryStore.list(SecRolePermission.class, l -> roleIds.contains(l.getSecRoleId()))
                .stream().map(SecRolePermission::getSecPermissionId).collect(Collectors.toSet());
        return MemoryStore.list(SecPermission.class, p -> ids.contains(p.getId()));
    }

    @Override
    public Set<String> getRolePermission(Long userId) {
        return roleIds(userId).stream().map(id -> MemoryStore.get(SecRole.class, id)).filter(Objects::nonNull)
                .map(SecRole::getRolename).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /** 无角色的用户：授予本企业权限最少的角色 */
    @Override
    public void judgeAndInsertSysUserRoleV3(Long userId) {
        SysUser user = MemoryStore.get(SysUser.class, userId);
        if (user == null || !getRolePermission(userId).isEmpty()) {
            return;
        }
        MemoryStore.list(SecRole.class, r -> Objects.equals(r.getCid(), user.getCid())).stream()
                .min(Comparator.comparingInt((SecRole r) -> permissions(List.of(r.getId())).size()).thenComparing(SecRole::getId))
                .ifPresent(r -> SecUserRoleServiceImpl.grant(userId, r.getId()));
    }

    /** type 为权限类型（1 菜单，3 操作）；为空时返回全部 */
    @Override
    public Set<String> getMenuPermission(Integer type, Long userId) {
        return permissions(roleIds(userId)).stream()
                .filter(p -> type == null || String.valueOf(type).equals(p.getPermissionType()))
                .map(SecPermission::getPermissionCode).filter(Objects::nonNull)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public List<SysMenuV3Vo> getSysMenuByUserId(CompanyCaseInfoParam param) {
        Set<String> codes = getMenuPermission(null, param.getUserId());
        return MemoryStore.list(SysMenuV3Vo.class, m -> codes.contains(m.getMenuCode())).stream()
                .map(m -> BeanUtil.copyProperties(m, SysMenuV3Vo.class, "children"))
                .sorted(Comparator.comparing(SysMenuV3Vo::getOrderNum)).collect(Collectors.toList());
    }

    /** 新企业：企业数据来源为“新企业入驻引导” */
    @Override
    public Boolean judgeCurrentIsNewCompany(Long cid) {
        CompanyBaseInfoModel company = companyService.getCompanyById(cid);
        return company != null && Objects.equals(CompanyDataSourceEnum.NEW_COMPANY_GUIDE.getValue(), company.getDataSource());
    }

    @Override
    public SecPermission getById(Long id) {
        return MemoryStore.get(SecPermission.class, id);
    }
}
