package cn.belrilia.web.support;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.base.company.CompanyCaseInfoParam;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISecPermissionService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.stub.StubAutoConfiguration;
import cn.belrilia.web.config.shiro.RedissonRedisManager;
import cn.belrilia.web.security.shiro.ShiroPrincipal;
import cn.belrilia.web.security.shiro.ShiroAuthorizingRealm;
import cn.belrilia.modules.health.entity.sys.v3.SysMenuV3Vo;
import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;
import java.util.function.Function;
import org.apache.shiro.session.mgt.SimpleSession;
import org.apache.shiro.session.mgt.eis.JavaUuidSessionIdGenerator;
import org.apache.shiro.session.mgt.eis.SessionDAO;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.support.DefaultSubjectContext;
import org.crazycake.shiro.RedisSessionDAO;
import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.beans.BeanUtils;

/**
 * 测试辅助：为种子管理员写入一个已认证的 Shiro 会话（位于许可证校验之后），供测试与本机试用。
 * 产品本身没有这条路径；main 打印要发送的 Cookie。
 */
public final class LoginSessionHelper {

    public static final String COOKIE = "belrilia.session.id";
    public static final String REALM = ShiroAuthorizingRealm.class.getName() + "_0";

    private LoginSessionHelper() {
    }

    /** 按领域认证时的做法组装 principal（服务取自 lookup） */
    public static ShiroPrincipal principal(String username, Function<Class<?>, Object> lookup) {
        ISysUserService users = (ISysUserService) lookup.apply(ISysUserService.class);
        ISecPermissionService permissions = (ISecPermissionService) lookup.apply(ISecPermissionService.class);
        SysUser user = users.getUserByuserame(username);
        ShiroPrincipal p = new ShiroPrincipal(user);
        p.setUserId(user.getId());
        p.setFullName(user.getFullname());
        p.setUsername(user.getUsername());
        p.setCid(user.getCid());
        p.setStaffId(user.getStaffId());
        p.setLastLoginTime(user.getLastLoginTime());
        p.setLoginSource(1);
        p.setTwoFactorCheck(user.getTwoFactorCheck());
        p.setDefaultPwd(Boolean.TRUE.equals(user.getIsDefaultPwd()));
        CompanyBaseInfoModel company = ((ICompanyProvideByHSEService) lookup.apply(ICompanyProvideByHSEService.class)).getCompanyById(user.getCid());
        p.setIsDec(company.getIsDec());
        p.setIsExistRadioactivity(company.getIsExistRadioactivity());
        p.setAreaId(company.getAreaDetailId());
        SysArea area = new SysArea();
        BeanUtils.copyProperties(((ISysAreaProvideService) lookup.apply(ISysAreaProvideService.class)).getAreaById(company.getAreaDetailId()), area);
        p.setSysArea(area);
        p.setIsYcPro(false);
        p.setRoles(permissions.getRolePermission(user.getId()));
        p.setAuthorities(permissions.getMenuPermission(3, user.getId()));
        CompanyCaseInfoParam param = new CompanyCaseInfoParam();
        param.setSystemWide(UserSystemWideEnum.ZLWQ_COMPANY.getCode());
        param.setUserId(user.getId());
        List<SysMenuV3Vo> menus = permissions.getSysMenuByUserId(param);
        menus.forEach(m -> m.setChildren(menus.stream().filter(c -> m.getMenuId().equals(c.getParentId())).collect(Collectors.toList())));
        p.setMenuList(menus.stream().filter(m -> m.getParentId() == 0L).collect(Collectors.toList()));
        try {
            p.setMenuListJson(new com.fasterxml.jackson.databind.ObjectMapper().writeValueAsString(p.getMenuList()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        StaffInfo staff = ((IStaffInfoService) lookup.apply(IStaffInfoService.class)).getStaffInfoWithStaffBasicWorkById(user.getStaffId());
        if (staff != null && staff.getStaffBasicWork() != null) {
            p.setOrgId(staff.getStaffBasicWork().getOrgId());
        }
        return p;
    }

    /** 写入会话，返回会话 id（即 Cookie 值） */
    public static Serializable createSession(SessionDAO dao, ShiroPrincipal principal) {
        SimpleSession session = new SimpleSession("127.0.0.1");
        session.setTimeout(30 * 60 * 1000L);
        session.setAttribute(DefaultSubjectContext.PRINCIPALS_SESSION_KEY, new SimplePrincipalCollection(principal, REALM));
        session.setAttribute(DefaultSubjectContext.AUTHENTICATED_SESSION_KEY, Boolean.TRUE);
        return dao.create(session);
    }

    /** 本机试用：写入管理员会话到 localhost:6379 并打印 Cookie */
    public static void main(String[] args) throws Exception {
        StubAutoConfiguration.seed();
        Config config = new Config();
        config.useSingleServer().setAddress("redis://localhost:6379");
        RedissonClient redisson = Redisson.create(config);
        try {
            RedisSessionDAO dao = new RedisSessionDAO();
            dao.setRedisManager(new RedissonRedisManager(redisson));
            dao.setSessionIdGenerator(new JavaUuidSessionIdGenerator());
            dao.setKeyPrefix("shiro:session:belrilia:");
            ShiroPrincipal principal = principal(args.length > 0 ? args[0] : "admin", LoginSessionHelper::standIn);
            System.out.println(COOKIE + "=" + createSession(dao, principal));
        } finally {
            redisson.shutdown();
        }
    }

    /** 替身实现：接口包下 impl 包中去掉前缀 I 加 Impl 的类 */
    private static Object standIn(Class<?> type) {
        try {
            return Class.forName(type.getPackageName() + ".impl." + type.getSimpleName().substring(1) + "Impl").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
