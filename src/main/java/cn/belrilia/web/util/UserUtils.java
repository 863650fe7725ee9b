/*
 * Gives static access to the logged-in user for the web layer, with the current Shiro subject's
 * ShiroPrincipal as the shared state. Most lookups read ids from that principal, and some lazily
 * fill its cached SysUser or StaffInfo through service beans. Company, area and role services
 * answer questions about the login's company and edition. startWebDataScope copies principal data
 * into Dubbo RPC attachments for later calls. The password helpers hash with Digests.sha1, a salt
 * and a fixed round count, then hex-encode the result.
 */
package cn.belrilia.web.util;

import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.Digests;
import cn.belrilia.common.util.Encodes;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.fwgj.provider.company.IThirdGjOrgCustomerProviderToCompany;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.bind.service.ISysUserBindService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.service.base.company.role.ICompanyRoleRelationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISecRoleService;
import cn.belrilia.modules.health.service.sys.ISecUserRoleService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.web.enums.ThirdOrganizationProvince;
import cn.belrilia.web.security.shiro.ShiroPrincipal;

import com.alibaba.dubbo.rpc.RpcContext;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.UnavailableSecurityManagerException;
import org.apache.shiro.session.InvalidSessionException;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;

@Slf4j
public class UserUtils {

    /**
     * Each service field is looked up in the Spring context once, when the class is first
     * initialized, and is then shared by every request and thread.
     */
    private static ISysUserService sysUserService = SpringContextHolder.getBean(ISysUserService.class);

    private static ISecUserRoleService secUserRoleService = SpringContextHolder.getBean(ISecUserRoleService.class);

    private static ISecRoleService secRoleService = SpringContextHolder.getBean(ISecRoleService.class);

    private static IStaffInfoService staffInfoService = SpringContextHolder.getBean(IStaffInfoService.class);

    private static ICompanyProvideByHSEService companyProvideByHSEService =
            SpringContextHolder.getBean(ICompanyProvideByHSEService.class);

    private static ISysAreaProvideService sysAreaProvideService = SpringContextHolder
            .getBean(ISysAreaProvideService.class);

    private static ICompanyRoleRelationService companyRoleRelationService =
            SpringContextHolder.getBean(ICompanyRoleRelationService.class);

    private static IThirdGjOrgCustomerProviderToCompany thirdGjOrgCustomerProviderToCompany =
            SpringContextHolder.getBean(IThirdGjOrgCustomerProviderToCompany.class);

    private static ISysUserBindService sysUserBindService = SpringContextHolder.getBean(ISysUserBindService.class);

    private static RedisClient redisClient = SpringContextHolder.getBean(RedisClient.class);

    public static final String HASH_ALGORITHM = "SHA-1";
    /**
     * Round count passed to Digests.sha1 by both entryptPassword and validatePassword; changing it
     * makes every hash stored under the old value fail validation.
     */
    public static final int HASH_INTERATIONS = 1024;
    /**
     * Size passed to Digests.generateSalt when entryptPassword is given no salt.
     */
    public static final int SALT_SIZE = 8;

    // 定义常量
    private static final String prefix = "belrilia:sessionId:";

    /**
     * 获取当前Subject
     */
    public static Subject getSubject() {
        return SecurityUtils.getSubject();
    }

    /**
     * Returns null when no one is logged in, when no SecurityManager is bound to the thread, or
     * when the session is invalid; those two exceptions are printed and swallowed, so callers only
     * need a null check.
     */
    public static ShiroPrincipal getPrincipal() {
        try {
            Subject subject = getSubject();
            ShiroPrincipal principal = (ShiroPrincipal) subject.getPrincipal();
            if (principal == null) {
                return null;
            } else {
                return principal;
            }
        } catch (UnavailableSecurityManagerException | InvalidSessionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Switches the subject's identity to the given principal through Shiro runAs, keyed by its
     * username, so later getPrincipal calls see this object; principal must not be null.
     */
    public static void reflushPrincipal(ShiroPrincipal principal) {
        getSubject().runAs(
                new SimplePrincipalCollection(principal, principal.getUsername()));
    }

    public static Session getSession() {
        try {
            Subject subject = getSubject();

            // Asks for an existing session first without creating one, and only then calls the
            // creating variant; an InvalidSessionException from either call is printed and turned
            // into null.
            Session session = subject.getSession(false);
            if (session == null) {
                session = subject.getSession();
            }
            if (session == null) {
                return null;
            } else {
                return session;
            }
        } catch (InvalidSessionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Host recorded on the session, or null without one; getSession may create a session as a side
     * effect.
     */
    public static String getIp() {
        Session session = getSession();
        return (session == null ? null : session.getHost());
    }

    /**
     * The first call loads the user by userId and stores it on the principal, so later calls in
     * the same login skip the lookup; if the lookup finds nothing, the principal's still-empty
     * SysUser, which is null, is returned.
     */
    public static SysUser getCurrentUser() {

        ShiroPrincipal principal = getPrincipal();
        if (principal != null) {
            if (principal.getUserId() != null && principal.getSysUser() == null) {
                SysUser user = sysUserService.getById(principal.getUserId());
                if (user != null) {
                    principal.setSysUser(user);
                    return user;
                }
            }

            return principal.getSysUser();
        }
        return null;
    }

    /**
     * Converts the data-centre company for the principal's cid into a Company through
     * getDataCentreCompany; with no login it logs an error and returns null.
     */
    @Deprecated
    public static Company getCurrentCompany() {
        ShiroPrincipal principal = getPrincipal();
        if (principal != null) {
            Long cid = principal.getCid();
            return getDataCentreCompany(cid);
        }
        log.error("[UserUtils.getCurrentCompany]:没有登录信息");
        return null;
    }

    /**
     * 获取当前企业
     */
    public static CompanyBaseInfoModel getCurrentCompanyFromDataCenter() {
        // Unlike getCurrentCompany, returns the data-centre model as is, with no conversion.
        ShiroPrincipal principal = getPrincipal();
        if (principal != null) {
            Long cid = principal.getCid();
            return companyProvideByHSEService.getCompanyById(cid);
        }
        log.error("[UserUtils.getCurrentCompanyFromDataCenter]:没有登录信息");
        return null;
    }

    /**
     * Loads staff info with its basic work data on first use and caches it on the principal; a
     * null result is cached as null too, so the next call fetches again.
     */
    public static StaffInfo getLoginStaff() {
        ShiroPrincipal principal = getPrincipal();
        if (principal != null) {
            if (principal.getStaffId() != null && principal.getStaffInfo() == null) {
                StaffInfo staffInfoWithStaffBasicWorkById = staffInfoService
                        .getStaffInfoWithStaffBasicWorkById(principal.getStaffId());
                principal.setStaffInfo(staffInfoWithStaffBasicWorkById);

                return staffInfoWithStaffBasicWorkById;
            } else {
                return principal.getStaffInfo();
            }

        }
        return null;
    }

    public static Long getLoginStaffCompanyId() {
        ShiroPrincipal shiroPrincipal = getPrincipal();
        if (shiroPrincipal != null) {
            return shiroPrincipal.getCid();
        }
        return null;
    }

    public static Long getLoginStaffId() {
        ShiroPrincipal principal = getPrincipal();
        if (principal == null) {
            return null;
        }
        return principal.getStaffId();
    }

    /**
     * 当前用户id
     *
     * @return
     */
    public static Long getCurrentUserId() {
        ShiroPrincipal principal = getPrincipal();
        if (principal != null) {
            return principal.getUserId();
        }
        return null;
    }

    /**
     * 登录者组织架构id
     *
     * @return
     */
    public static Long getOrgId() {
        ShiroPrincipal shiroPrincipal = getPrincipal();
        if (shiroPrincipal != null) {
            return shiroPrincipal.getOrgId();
        }
        return null;
    }

    /**
     * Null when no staff is logged in or the staff has no basic info; may trigger the staff lookup
     * in getLoginStaff.
     */
    public static String getLoginStaffName() {
        StaffInfo staff = getLoginStaff();
        if (staff != null) {
            return staff.getStaffBasicInfo() == null ? null : staff.getStaffBasicInfo()
                           .getRealName();
        }
        return null;
    }

    /**
     * Loads a user by id, then fills its role names from getRoleList and its data scope; returns
     * null for an unknown id.
     */
    public static SysUser getSysUserById(long id) {
        SysUser user = null;
        if (user == null) {
            user = sysUserService.getById(id);
            if (user == null) {
                return null;
            }
            user.setRoleList(getRoleList(user));
            user.setDataScope(getDataScope(user));
        }
        return user;

    }

    /**
     * 根据登录名获取用户
     *
     * @param username
     * @return 取不到返回null
     */
    public static SysUser getByLoginName(String username) {
        SysUser user = null;
        if (user == null) {
            user = sysUserService.getUserByuserame(username);
            if (user == null) {
                return null;
            }
            user.setRoleList(getRoleList(user));
        }
        return user;
    }

    /**
     * Turns each user-role link into its role name with one role query per link, skipping links
     * whose role is not found; with no links it returns Collections.emptyList, which cannot be
     * added to.
     */
    public static List<String> getRoleList(SysUser user) {
        List<SecUserRole> roleList = secUserRoleService.getListByUserId(user.getId());
        if (roleList != null && roleList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (SecUserRole userRole : roleList) {
                SecRole role = secRoleService.getById(userRole.getSecRoleId());
                if (role != null) {
                    list.add(role.getRolename());
                }
            }
            return list;
        }
        return Collections.emptyList();
    }

    /**
     * Same as getSysUserById, except that role names come from getLiteRoleList.
     */
    public static SysUser getLiteSysUserById(long id) {
        SysUser user = null;
        if (user == null) {
            user = sysUserService.getById(id);
            if (user == null) {
                return null;
            }
            user.setRoleList(getLiteRoleList(user));
            user.setDataScope(getDataScope(user));
        }
        return user;
    }

    /**
     * Fetches roles for the user's cid and role ids 1 and 2 in one query, then adds a name for
     * every link whose role id matches one of them. Role 2's name is overwritten on the fetched
     * object with 一般用户. Example: fetched roles 1 and 2 and links to roles 2 and 7 give [一般用户]. A
     * role linked twice is added twice.
     */
    public static List<String> getLiteRoleList(SysUser user) {
        List<SecUserRole> roleList = secUserRoleService.getListByUserId(user.getId());
        if (roleList != null && roleList.size() > 0) {
            List<String> list = new ArrayList<>();
            List<Long> roleIds = new ArrayList<>();
            roleIds.add(1L);
            roleIds.add(2L);

            List<SecRole> sysRoles = secRoleService.getListBycid(user.getCid(), roleIds);

            for (SecUserRole userRole : roleList) {
                for (SecRole sr : sysRoles) {
                    if (sr.getId()
                            .equals(userRole.getSecRoleId())) {
                        if (sr.getId() == 2) {
                            sr.setRolename("一般用户");
                        }
                        list.add(sr.getRolename());
                    }
                }
            }
            return list;
        }
        return Collections.emptyList();
    }

    /**
     * 验证当前用户是否具备某节点权限
     *
     * @param permissionCode
     * @return 是否具备该权限
     */
    public static boolean hasPermissionCode(String permissionCode) {
        if (StringUtils.isNotEmpty(permissionCode)) {
            boolean hasAnyPermission = false;
            Subject subject = getSubject();
            if (subject != null && subject.isPermitted(permissionCode.trim())) {
                hasAnyPermission = true;
            }
            return hasAnyPermission;
        }
        return false;
    }

    /**
     * 验证当前用户是否属于该角色？
     *
     * @param roleCode 角色标识
     * @return 是否属于该角色
     */
    public static boolean hasRole(String roleCode) {
        if (StringUtils.isNotEmpty(roleCode)) {
            Subject subject = getSubject();
            if (subject != null && subject.hasRole(roleCode.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every user gets data scope 1.
     */
    private static Integer getDataScope(SysUser user) {
        return 1;
    }

    public static void updateCurrentUser(SysUser user) {
    }

    /**
     * Only the staff id on the principal changes; any StaffInfo already cached there stays, and
     * getLoginStaff keeps returning it. staff must be non-null when someone is logged in.
     */
    public static void updateLoginStaffStaff(StaffInfo staff) {
        ShiroPrincipal principal = getPrincipal();
        if (principal != null) {
            principal.setStaffId(staff.getId());
        }
    }

    @Deprecated
    private static Company getDataCentreCompany(Long cid) {
        // 数据中心的公司信息与本系统的公司信息结构不同，在此进行转换。
        CompanyBaseInfoModel companyBaseInfoModel = companyProvideByHSEService.getCompanyById(cid);
        if (companyBaseInfoModel == null) {
            return null;
        }
        Company company = new Company();
        try {
            BeanUtils.copyProperties(company, companyBaseInfoModel);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
        company.setId(companyBaseInfoModel.getCid());
        return company;
    }

    /**
     * Attaches the staff id, comma-joined org ids, orgId and the isActualize setting to the Dubbo
     * RpcContext, so call it before the RPC that needs them. A null staff id is sent as the text
     * "null", while a null orgId becomes "". A logged-in principal is required, because
     * getOrgIdList is read without a null check.
     */
    public static void startWebDataScope() {
        Long loginStaffId = getLoginStaffId();
        RpcContext context = RpcContext.getContext();
        context.setAttachment("_loginStaffId", loginStaffId + "");
        String _orgIds = StringUtils.join(getPrincipal().getOrgIdList(), ",");
        context.setAttachment("_orgIds", _orgIds);
        Long orgId = getOrgId();
        String isActualize = AppConfigHolder.getConfig("isActualize");
        context.setAttachment("_isActualize", isActualize);
        context.setAttachment("_orgId", orgId == null ? "" : orgId + "");
    }

    /**
     * 是不是超级管理员
     */
    public static boolean isSuperAdmin() {
        return hasRole(Constants.SUPER_AMDIN);
    }

    /**
     * 企业是否是专业版
     */
    public static boolean isProfessionalCompany() {
        // An isActualize setting of "true" makes every company professional. Otherwise the company
        // role relation for the login's cid decides, and no login gives false.
        String isActualize = AppConfigHolder.getConfig("isActualize");
        if ("true".equals(isActualize)) {
            return true;
        }
        ShiroPrincipal principal = getPrincipal();
        if (principal != null) {
            Long cid = principal.getCid();
            Boolean flag = companyRoleRelationService.hasProfessionalRole(cid);
            return flag;
        }
        return false;
    }

    /**
     * 企业是否是精简版
     */
    public static boolean isLiteVersion() {
        Long staffCompanyId = getLoginStaffCompanyId();
        // Decided by the web.view.prefix setting alone: any value containing lite or zj counts, so
        // a prefix such as "lite/" returns true.
        String lite = AppConfigHolder.getConfig("web.view.prefix");
        if (StringUtils.isNotEmpty(lite) && (lite.contains("lite") || lite.contains("zj"))) {
            return true;
        }
        return false;
    }

    /**
     * 是否有第三方组织(按企业所在省份判断)
     */
    public static boolean hasThirdOrganization() {
        Long cid = getLoginStaffCompanyId();

        // An isActualize setting of "true" gives false before any lookup. Otherwise the company's
        // area is resolved to a province id and checked with ThirdOrganizationProvince.isContains.
        // A missing company or area id gives false, and a missing area record passes null to
        // isContains.
        String isActualize = AppConfigHolder.getConfig("isActualize");
        if ("true".equals(isActualize)) {
            return false;
        }
        CompanyBaseInfoModel companyBaseInfoModel = companyProvideByHSEService.getCompanyById(cid);
        Long areaId = companyBaseInfoModel == null ? null : companyBaseInfoModel.getAreaId();
        if (areaId == null) {
            return false;
        }
        AreaModel area = sysAreaProvideService.getAreaById(areaId);
        return ThirdOrganizationProvince.isContains(area == null ? null : area.getProvinceId());
    }

    /**
     * 是否是舟山公司
     */
    public static boolean isZhouShanCompany() {
        Long cid = getLoginStaffCompanyId();
        CompanyBaseInfoModel companyBaseInfoModel = companyProvideByHSEService.getCompanyById(cid);
        Long cityId = companyBaseInfoModel == null ? null : companyBaseInfoModel.getCityId();
        if (cityId == null) {
            return false;
        }
        // A company that is not found, or has no city id, gives false above; otherwise only this
        // one city id matches.
        return 330900000000L == cityId;
    }

    /**
     * @param plainPassword 用户输入的明文密码 生成密文密码
     */
    public static String entryptPassword(String plainPassword, String plainSalt) {
        // HTML entities are unescaped first, and the password bytes use the platform default
        // charset. Only the hex hash is returned, never the salt, so callers must pass the hex
        // salt they store; with an empty salt, the generated salt is lost.
        String plain = Encodes.unescapeHtml(plainPassword);
        byte[] salt = null;
        if (StringUtils.isEmpty(plainSalt)) {
            salt = Digests.generateSalt(SALT_SIZE);
        } else {
            salt = Encodes.hexDecode(plainSalt);
        }
        byte[] hashPassword = Digests.sha1(plain.getBytes(), salt, HASH_INTERATIONS);
        return Encodes.hexEncode(hashPassword);
    }

    /**
     * Validate password. Use common util to valid.
     *
     * @param plainPassword Plain password.
     * @param password      Password in DB.
     * @param plainSalt     The salt.
     * @return Match or not
     */
    public static boolean validatePassword(String plainPassword, String plainSalt, String password) {
        // Recomputes the hash exactly as entryptPassword does and compares with
        // MessageDigest.isEqual, whose running time does not depend on where the first difference
        // lies. The stored hash must match Encodes.hexEncode output byte for byte, letter case
        // included.
        String plain = Encodes.unescapeHtml(plainPassword);
        byte[] salt = Encodes.hexDecode(plainSalt);
        byte[] hashPassword = Digests.sha1(plain.getBytes(), salt, HASH_INTERATIONS);
        return MessageDigest.isEqual(password.getBytes(StandardCharsets.UTF_8),
                Encodes.hexEncode(hashPassword).getBytes(StandardCharsets.UTF_8));
    }

    public static Long getCurCustomerId() {
        Long cid = getLoginStaffCompanyId();
        // Maps the login's cid, null when no one is logged in, to a customer id through the
        // third-party organization provider.
        return thirdGjOrgCustomerProviderToCompany.getCurCustomerIdByCid(cid);
    }

    /**
     * 将当前会话id按企业存入缓存
     *
     * @param currentUser
     */
    public static void hasBindInfo(SysUser currentUser) {
        // Stores the current session id under prefix plus the user's cid with an expiry of 3600,
        // so one key per company holds only the last session written. currentUser must have a cid,
        // and a failed write is only logged.
        if (currentUser == null) {
            return;
        }
        Long cid = currentUser.getCid();
        Serializable id = getSession().getId();
        boolean set = redisClient.set(prefix + cid.toString(), id, 3600L);
        if (!set) {
            log.error("sessionId存储失败");
        }

    }
}
