/*
 * Authenticates logins for Shiro and supplies each logged-in user's roles, permissions and menu
 * tree. At login, doGetAuthenticationInfo checks the license, prepares the token fields for the
 * login type, and checks the captcha or dynamic code. It then looks up the user, checks a lock
 * counter in Redis, and fills a ShiroPrincipal with user, company, area, role, permission, menu
 * and organisation data. It returns the stored password hash and salt so that
 * assertCredentialsMatch can compare them, a step skipped for CAS logins. doGetAuthorizationInfo
 * reuses what the principal holds and reloads it only while the principal is not yet marked
 * authorized. buildMenus serves both paths and reads company flags from the principal, so those
 * flags must be set before it runs.
 */
package cn.belrilia.web.security.shiro;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.Encodes;
import cn.belrilia.common.util.MD5Utils;
import cn.belrilia.common.util.PropertiesLoader;
import cn.belrilia.common.util.ServletsUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.passwordLog.Md5Utils;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.datacentre.provider.IMicrocomCompanyYcqProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.bind.entity.SysUserBind;
import cn.belrilia.modules.health.bind.service.ISysUserBindService;
import cn.belrilia.modules.health.company.service.ICompanyPopupReminderService;
import cn.belrilia.modules.health.entity.base.company.CompanyCaseInfoParam;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.v3.SysMenuV3Vo;
import cn.belrilia.modules.health.entity.sys.vo.SecUserRoleVO;
import cn.belrilia.modules.health.enums.sys.PermissionDetailAreaEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveUpdateService;
import cn.belrilia.modules.health.service.sys.ISecPermissionService;
import cn.belrilia.modules.health.service.sys.ISecUserRoleService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.web.util.AesEncode;
import cn.belrilia.web.util.AppConfigHolder;
import cn.belrilia.web.util.LoginUtil;
import cn.belrilia.web.util.UserUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.lang.util.ByteSource;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.redisson.api.RAtomicLong;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public class ShiroAuthorizingRealm extends AuthorizingRealm {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @DubboReference
    IStaffInfoService staffService;


    /**
     * Used only by setRoleAndPermissionList, which takes role and permission rows from it.
     */
    @DubboReference
    ISecUserRoleService userRoleService;
    /**
     * Returns all descendant organisations of an organisation within a company; used to widen the
     * staff's orgIdList.
     */
    @DubboReference
    ICompanyOrganizationService organizationService;

    @DubboReference(version = "1.0.0")
    ICompanyProvideService companyProvideService;

    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;

    @DubboReference(version = "1.0.0")
    ISysAreaProvideService sysAreaProvideService;

    /**
     * Supplies the organisations a staff member belongs to, which seed orgIdList at login.
     */
    @DubboReference
    IStaffWorkRoleService staffWorkRoleService;

    @DubboReference
    ISysUserService sysUserService;
    @DubboReference
    private ILiteArchiveService liteArchiveService;

    @DubboReference
    private ILiteArchiveUpdateService archiveUpdateService;

    /**
     * Copied onto every principal built at login through setSharingSystem.
     */
    @Value("${isSharingSystem}")
    private Boolean isSharingSystem;

    /**
     * Restricting the token class makes Shiro accept only ShiroUsernamePasswordToken for this
     * realm, so the casts to that type in doGetAuthenticationInfo and assertCredentialsMatch hold
     * for every token handled here.
     */
    public ShiroAuthorizingRealm() {
        this.setAuthenticationTokenClass(ShiroUsernamePasswordToken.class);
    }

    /**
     * Used here only to read the per-username login counter, which is compared with 5.
     */
    @Autowired
    private RedissonClient redissonClient;

    /**
     * Deletes that same counter key once a user record is found.
     */
    @Autowired
    private RedisClient redisClient;

    @DubboReference
    private ICompanyPopupReminderService companyPopupReminderService;

    /**
     * Source of roles, menu permissions, new-company status and menu rows, shared by login and
     * authorization.
     */
    @DubboReference
    private ISecPermissionService secPermissionService;

    @DubboReference
    private ISysUserBindService userBindService;

    /**
     * Consulted only when the token's system source is COMPANY_YC, to get the company's scale.
     */
    @DubboReference(version = "1.0.0")
    private IMicrocomCompanyYcqProvideService microcomCompanyYcqProvideService;

    @Resource
    protected HttpSession session;

    /**
     * 授权查询回调函数, 进行鉴权但缓存中无用户的授权信息时调用.
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // The principal is the ShiroPrincipal built in doGetAuthenticationInfo, so it already
        // carries the company flags that buildMenus reads.
        ShiroPrincipal principal = (ShiroPrincipal) super.getAvailablePrincipal(principals);
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        // 添加用户权限和角色
        SysUser user = UserUtils.getCurrentUser();
        // Data is reloaded only when a current user exists and the principal's authorized flag
        // equals Global.FALSE. In every other case the sets already stored on the principal are
        // returned unchanged.
        if (user != null) {
            if (principal.isAuthorized() == Global.FALSE) {
                logger.debug("用户登录后初始化权限及角色..........................");
                Set<String> authorities = new HashSet<>();
                Set<String> rolelist = new HashSet<>();
                setRoleAndPermissionList(principal.getUserId(), authorities, rolelist);
                Integer dataPermission = user.getDataScope();
                // Marking the principal as authorized makes later calls for the same principal
                // skip this reload and reuse the sets stored below.
                principal.setAuthorized(true);
                principal.setDataPermission(dataPermission);
                Set<String> roleSet = secPermissionService.getRolePermission(user.getId());
                // Same empty-role recovery as at login: judgeAndInsertSysUserRoleV3 is called and
                // the role query runs once more; if the set is still empty, the empty set is
                // stored.
                if(CollUtil.isEmpty(roleSet)){
                    // 无角色时初始化角色数据后重新查询
                    secPermissionService.judgeAndInsertSysUserRoleV3(user.getId());
                    roleSet = secPermissionService.getRolePermission(user.getId());
                }
                principal.setRoles(roleSet);
                principal.setAuthorities(secPermissionService.getMenuPermission(3, user.getId()));
                //菜单层数据
                List<SysMenuV3Vo> menuList = this.buildMenus(user, principal);
                ObjectMapper objectMapper  = new ObjectMapper();
                String menuListJson = null;
                try {
                    menuListJson = objectMapper.writeValueAsString(menuList);
                } catch (JsonProcessingException e) {
                    // The checked Jackson exception is rethrown unchecked, so a menu tree that
                    // cannot be serialised aborts authorization.
                    throw new RuntimeException(e);
                }
                principal.setMenuListJson(menuListJson);
                logger.debug("用户【{}】授权初始化成功......", principal.getUsername());
                logger.debug("用户【{}】 角色列表为：{}", principal.getUsername(), rolelist);
                logger.debug("用户【{}】 权限列表为：{}", principal.getUsername(), authorities);
                logger.debug("用户【{}】 数据范围为：{}", principal.getUsername(), dataPermission);
            }
        }
        // Reached in every case, including a null current user, so the result mirrors whatever the
        // principal holds.
        info.setStringPermissions(principal.getAuthorities());
        info.setRoles(principal.getRoles());
        return info;
    }

    /**
     * 获取用户的所有权限信息
     * @param userId    用户id
     * @param authorities   权限标识
     * @param rolelist    角色列表
     */
    private void setRoleAndPermissionList(Long userId, Set<String> authorities, Set<String> rolelist) {

    	// Each row pairs a role with one permission. Empty role names and empty codes are left out
    	// of their set. Every non-empty code is granted as is, and extra menu keys are derived
    	// from it: sys.menu for the four system view codes below, and base.menu, work.menu or
    	// doc.menu when hasAnyPermission places the row's parent id in that area's range.
    	String sysMenuPermission = "sys.menu";
        
        List<SecUserRoleVO> userRoles = userRoleService.getUserRoleAndPermissionsByUserId(userId);
        // A null result leaves both sets unchanged.
        if(userRoles == null) {
        	return;
        }
        
        // A row whose parent id is in this list never yields an area menu key.
        Long legalPermission = 113L;
        List<Long> excludePermissionIds = new ArrayList<Long>();
        excludePermissionIds.add(legalPermission);
        
        for (SecUserRoleVO userRole : userRoles) {
            String roleName = userRole.getRoleName();
            String permissionCode = userRole.getPermissionCode();
            if(StringUtils.isNotEmpty(roleName)) {
            	rolelist.add(roleName);
            }
            
            if(StringUtils.isEmpty(permissionCode)) {
            	continue;
            }
            
            // 授权所有权限
            authorities.add(permissionCode);
            // 授权系统管理菜单
            if("sys.user.view".equals(permissionCode)) {
            	authorities.add(sysMenuPermission);
            }else if("sys.role.view".equals(permissionCode)) {
            	authorities.add(sysMenuPermission);
            }else if("sys.permission.view".equals(permissionCode)) {
            	authorities.add(sysMenuPermission);
            }else if("sys.log.view".equals(permissionCode)) {
            	authorities.add(sysMenuPermission);
            }
            
            // The three area checks below are independent ifs, not else-ifs, so one row can add
            // more than one area menu key when it satisfies more than one.
            Long permissionParentId = userRole.getParentId();
            String permiisionType = userRole.getPermissionType();
            
            // 授权基础模块菜单
			if(hasAnyPermission(permissionParentId, PermissionDetailAreaEnum.base, excludePermissionIds, permiisionType)) {
            	authorities.add("base.menu");
            }
            // 授权隐患排查菜单
            if(hasAnyPermission(permissionParentId, PermissionDetailAreaEnum.work, excludePermissionIds, permiisionType)) {
            	authorities.add("work.menu");
            }
            // 授权档案菜单
            if(hasAnyPermission(permissionParentId, PermissionDetailAreaEnum.doc, excludePermissionIds, permiisionType))	{
            	authorities.add("doc.menu");
            }

        }
        
    }

    /**
     * 判断权限是否为指定区域内的查看类权限
     * @param parentPermissionId 权限父ID
     * @param permissionDetailArea 检查权限的区域enum
     * @param excludeIds 要排除的权限父ID
     * @param permissionType 权限类型
     * @return 是否属于该区域
     */
    private boolean hasAnyPermission(Long parentPermissionId, PermissionDetailAreaEnum permissionDetailArea, List<Long> excludeIds, String permissionType) {
        // All three conditions must hold: the parent id is not excluded, the type equals "2", and
        // the parent id lies in the area's inclusive min to max range. For example, with a range
        // of 300 to 399, parent id 350 with type "2" gives true, while parent id 400 or type "1"
        // gives false.
        String viewPermissionType = "2";
        if(excludeIds != null && excludeIds.contains(parentPermissionId)) {
            return false;
        }
        if(!viewPermissionType.equals(permissionType)) {
            return false;
        }
        if(parentPermissionId >= permissionDetailArea.getMin() && parentPermissionId <= permissionDetailArea.getMax()) {
            return true;
        }
        return false;
    }

    /**
     * 软件授权验证
     */
    private void isRightLicense(){
        // The check runs only when the isActualize config value is exactly "true". Any other
        // value, including null, lets every login through without reading License.dat.
        String isActualize = AppConfigHolder.getConfig("isActualize");
        if(!"true".equals(isActualize)){
            return;
        }
        PropertiesLoader loader = new PropertiesLoader("License.dat");
        try {
            String dueTime = loader.getProperty("Due.Time");
            Calendar now = Calendar.getInstance();

            Calendar calendar = Calendar.getInstance();
            // Due.Time is split on '-' into year, month and day. Calendar months start at zero, so
            // a month part of 3 becomes index 2. A missing property or a malformed value throws
            // inside the try and ends as the code-error message.
            String[] time = dueTime.split("-");
            int year = Integer.valueOf(time[0]);
            int month = Integer.valueOf(time[1]) - 1;
            int date = Integer.valueOf(time[2]);
            // The due moment is the start of that day, so a login at any later time on the due day
            // is already rejected as expired.
            calendar.set(year, month, date, 0, 0, 0);

            if(calendar.before(now)){
                throw new AuthenticationException("软件授权已过期，请联系客服。");
            }

            String licenseCode = loader.getProperty("License.Code");
            // Only a license code that matches the due date returns normally; a mismatch falls
            // through to the throw after the try.
            if(StringUtils.isLicenseRight(licenseCode, dueTime)){
                return;
            }
        } catch (AuthenticationException e) {
            // Rethrown as is, so the expiry message is not replaced by the generic code-error
            // message in the next catch.
            throw e;
        } catch (Exception e) {
            throw new AuthenticationException("软件授权码错误，请联系客服。");
        }
        throw new AuthenticationException("软件授权码错误，请联系客服。");
    }

    /**
     * Returns true only if the text has at least one digit, one lowercase ASCII letter, one
     * uppercase ASCII letter and one of !@#$%^&*; length is not checked. For example, Abc1!
     * passes, and Abc12 fails for lack of a symbol.
     */
    public boolean isRule(String value) {
        // 数字
        Pattern pattern = Pattern.compile(".*[0-9].*");

        boolean f1 = pattern.matcher(value).matches();
        pattern = Pattern.compile(".*[a-z].*");
        boolean f2 = pattern.matcher(value).matches();
        pattern = Pattern.compile(".*[A-Z].*");
        boolean f3 = pattern.matcher(value).matches();
        pattern = Pattern.compile(".*[!@#$%^&*].*");
        boolean f4 = pattern.matcher(value).matches();
        return f1 && f2 && f3 && f4;
    }

    /**
     * 认证回调函数, 登录时调用.
     */
    @Override
    @SneakyThrows
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authcToken) throws AuthenticationException {
        SysUser user = null;
        // Stays true for login types whose password is not processed below, such as CAS or
        // dynamic-code logins, so those are never marked weak by this flag.
        boolean isStrongPassword = true;//记录用户密码是否符合密码强度
        // The license check runs before the token is touched, so an expired or invalid license
        // blocks every login type.
        isRightLicense();
        ShiroUsernamePasswordToken token = (ShiroUsernamePasswordToken) authcToken;
        // Social-credit-code login: the token's cid goes through AesEncode.desEncrypt, is trimmed
        // and parsed as a Long, and the first manager user of that company supplies the username.
        // The password is then handled as in the next branch, and the login ends if no manager is
        // found.
        if (Objects.equals(ShiroUsernamePasswordToken.LOGIN_USERPASSWORDUNIFIEDSOCIALCC, token.getLoginType()) && Objects.nonNull(token.getCid())) {
            String cid = AesEncode.desEncrypt(token.getCid().trim());
            List<SysUser> userManager = sysUserService.getUserManager(Long.valueOf(cid.trim()));
            if (CollectionUtils.isNotEmpty(userManager)) {
                token.setUsername(userManager.get(0).getUsername());
                //加密密码
                if (token.getPassword() != null) {
                    String passWord = String.valueOf(token.getPassword());
                    //解密密码
                    passWord = AesEncode.desEncrypt(passWord).trim();
                    // Strength is judged on the plain text before hashing, because the MD5 string
                    // carries no character-class information.
                    isStrongPassword = isRule(passWord);
                    String md5String = MD5Utils.getMD5String(passWord);
                    token.setPassword(md5String.toCharArray());
                }
            } else {
                throw new AuthenticationException("登录错误：该账号不存在！");
            }

        }
        // For captcha and plain password logins, username and password each go through
        // AesEncode.desEncrypt and are trimmed. The password is then replaced by its MD5 string,
        // which is the value later matched against the stored password and salt.
        if (Objects.equals(ShiroUsernamePasswordToken.LOGIN_USERPASSWORDCAPTCHA, token.getLoginType()) || Objects.equals(ShiroUsernamePasswordToken.LOGIN_USERPASSWORD, token.getLoginType())) {
            if (token.getUsername() != null) {
                String username = AesEncode.desEncrypt(token.getUsername());
                token.setUsername(username.trim());
            }
            //加密密码
            if (token.getPassword() != null) {
                String passWord = String.valueOf(token.getPassword());
                //解密密码
                passWord = AesEncode.desEncrypt(passWord).trim();
                isStrongPassword = isRule(passWord);
                String md5String = MD5Utils.getMD5String(passWord);
                token.setPassword(md5String.toCharArray());
            }
        }

        // For the social-credit-code type this is the manager's username set above; for the
        // captcha and password types it is the decrypted name.
        String username = token.getUsername();
        if (StringUtils.isEmpty(username)) {
            throw new AuthenticationException("登录账号为空");
        }
        // Captcha and social-credit-code logins both need a non-empty graphic captcha. A username
        // with too many failed code attempts is refused before the captcha itself is checked
        // against the current request.
        if (token.getLoginType() == ShiroUsernamePasswordToken.LOGIN_USERPASSWORDCAPTCHA || token.getLoginType() == ShiroUsernamePasswordToken.LOGIN_USERPASSWORDUNIFIEDSOCIALCC) {//账号
            if (StringUtils.isEmpty(token.getCaptcha())) {
                throw new AuthenticationException("图形验证码不能为空！");
            }
            // 校验登录验证码
            if (LoginUtil.isValidateCodeLoginFail(username)) {
                throw new AuthenticationException("验证码输入错误过多, 请等10分钟后再试！");
            }
            if (!LoginUtil.validate(ServletsUtil.getRequest(), token.getCaptcha())) {
                throw new AuthenticationException("验证码错误, 请重试.");
            }
        }
        else if (token.getLoginType() == ShiroUsernamePasswordToken.LOGIN_USERPASSWORDVCODE) {
            if (StringUtils.isEmpty(token.getVcode())) {
                throw new AuthenticationException("动态验证码不能为空！");
            }
            // The dynamic code is compared only when LoginUtil.isValidateCodeLogin returns true
            // for this username; otherwise a non-empty code is enough to continue.
            if (LoginUtil.isValidateCodeLogin(token.getUsername(), false, false)) {
                if (!LoginUtil.validateMobileLoginVcode(token.getVcode())) {
                    throw new AuthenticationException("动态验证码错误, 请重试.");
                }
            }
        } else if (token.getLoginType() == ShiroUsernamePasswordToken.LOGIN_CAS) {
            // CAS logins only log here; their password comparison is skipped in
            // assertCredentialsMatch.
            logger.info("单点登陆，username:{}",token.getUsername());
        }


        try {
            // A user id on the token takes precedence over the username for the lookup. Any lookup
            // failure is logged with its cause and rethrown with one generic message.
            if (token.getUserId() != null) {
                user = UserUtils.getSysUserById(token.getUserId());
            } else {
                user = UserUtils.getByLoginName(token.getUsername());
            }
        } catch (Exception ex) {
            logger.error("查询登录用户失败，username:{}", token.getUsername(), ex);
            throw new AuthenticationException("登录失败，请稍后重试。", ex);
        }

        // 登录失败次数达到上限时锁定账号
        String keyName = "belrilia-web" + Md5Utils.hash(username);
        // The key joins a fixed prefix with the hash of the username, so the same name always maps
        // to the same counter. It is read before the null-user check, so a name whose counter is 5
        // or more is refused with LockedAccountException whether or not the account exists.
        String nullUserKeyname = keyName + "-nulluser";
        RAtomicLong atomicLong = redissonClient.getAtomicLong(nullUserKeyname);
        if (atomicLong != null && atomicLong.get() >= 5) {
            throw new LockedAccountException("账号被锁.");
        }

        if (user == null) {
            throw new AuthenticationException("用户或密码错误, 请重试.");
        }
        
        // A found user clears the counter before the account checks below run, so a later refusal
        // for a disabled or unassigned account leaves it cleared.
        redisClient.del(nullUserKeyname);

        // A null forbidden flag counts as not forbidden.
        if (user.getIsForbidden() != null && user.getIsForbidden()) {
            throw new AuthenticationException("登录账号已被禁用");
        }
        // Accounts without a company id are refused here; the company, permission and archive
        // lookups below are all keyed by cid.
        if (user.getCid() == null) {
            throw new AuthenticationException("该账号未授权，请确认企业是否在本次分类的清单中。");
        }

        if (token.getLoginType() == ShiroUsernamePasswordToken.LOGIN_CAS) {//单点登录不做二次验证
            // The zero is set before the value is copied to the principal, so CAS logins carry a
            // zero two-factor flag.
            user.setTwoFactorCheck((byte) 0);
        }

        // The bind phone and name are masked before being stored on both the user and the
        // principal; a missing bind leaves both null.
        SysUserBind userBind = userBindService.getByUserId(user.getId(), user.getCid(), UserSystemWideEnum.ZLWQ_COMPANY.getCode());
        user.setBindTel(userBind != null ? DesensitizationUtils.desensitized(userBind.getBindTel(), DesensitizationType.MOBILE_PHONE) : null);
        user.setBindName(userBind != null ? DesensitizationUtils.name(userBind.getBindName()) : null);

        // The stored salt is hex text; its decoded bytes are returned with the stored password
        // hash at the end of this method.
        byte[] salt = Encodes.hexDecode(user.getSalt());
        ShiroPrincipal subject = new ShiroPrincipal(user);
        subject.setUserId(user.getId());
        subject.setFullName(user.getFullname());
        subject.setUsername(user.getUsername());
        subject.setCid(user.getCid());
        subject.setStaffId(user.getStaffId());
        subject.setLastLoginTime(user.getLastLoginTime());
        subject.setLoginSource(token.getLoginType());
        subject.setSharingSystem(isSharingSystem);
        subject.setTwoFactorCheck(user.getTwoFactorCheck());
        subject.setBindTel(userBind != null ? DesensitizationUtils.desensitized(userBind.getBindTel(), DesensitizationType.MOBILE_PHONE) : null);
        subject.setBindName(userBind != null ? DesensitizationUtils.name(userBind.getBindName()) : null);
        // The principal is flagged as using a default password when the entered password fails
        // isRule or the user record is marked as still on the default password.
        if (isStrongPassword && !user.getIsDefaultPwd()) {
            subject.setDefaultPwd(false);
        } else {
            subject.setDefaultPwd(true);
        }

        //获取企业基础信息
        CompanyBaseInfoModel companyBaseInfoModel = companyProvideByHSEService.getCompanyById(user.getCid());
        if (companyBaseInfoModel != null) {
            subject.setIsExistRadioactivity(companyBaseInfoModel.getIsExistRadioactivity());
            subject.setIsDec(companyBaseInfoModel.getIsDec());
            Integer dataSource = companyBaseInfoModel.getDataSource();
            Boolean isDec = companyBaseInfoModel.getIsDec();
            // New-company guidance applies only when the data source equals NEW_COMPANY_GUIDE and
            // isDec is exactly false; a null isDec does not qualify.
            if (Objects.equals(CompanyDataSourceEnum.NEW_COMPANY_GUIDE.getValue(), dataSource) && Objects.equals(isDec, false)) {
                subject.setIsNewCompanyGuide(true); //是否是新企业入驻系统引导
            }

            String logoUrl = companyBaseInfoModel.getLogoFileUrl();
            String isActualize = AppConfigHolder.getConfig("isActualize");
            // The bundled default logo is set whenever isActualize is "true", regardless of the
            // company's logo, and otherwise when the company has no logo. The absolute URL is
            // built from the current request's scheme, host, port and context path, so an active
            // servlet request is required.
            if ("true".equals(isActualize) || StringUtils.isBlank(logoUrl)) {
                HttpServletRequest request = ServletsUtil.getRequest();

                //获取项目名称
                String path = request.getContextPath();
                //获取当前项目地址
                String basePath = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + path;

                subject.setCompanyLogoFileUrl(basePath + "/static/hse2.0/images/qylogo.png");
            }
            //获取区域id
            subject.setAreaId(companyBaseInfoModel.getAreaDetailId());
            SysArea area = new SysArea();
            AreaModel areaModel = sysAreaProvideService.getAreaById(companyBaseInfoModel.getAreaDetailId());
            // Copies matching properties from the area model onto a new SysArea, which is what the
            // principal stores.
            BeanUtils.copyProperties(areaModel, area);
            subject.setSysArea(area);
            //是否是YC项目小微企业
            Set<Byte> validScales = Set.of((byte) 3,(byte) 4);
            if(UserSystemWideEnum.COMPANY_YC.getCode().equals(token.getSystemSource())){
                Byte scale = microcomCompanyYcqProvideService.getMicrocomCompanyYcqScaleByCid(user.getCid());
                if(scale != null && validScales.contains(scale)){
                    subject.setIsYcPro(true);
                }
            } else {
                subject.setIsYcPro(false);
            }

        }
        //获取权限类数据

        Set<String> roleSet = secPermissionService.getRolePermission(user.getId());
        // An empty role set triggers judgeAndInsertSysUserRoleV3 and one more query, as in
        // doGetAuthorizationInfo.
        if(CollUtil.isEmpty(roleSet)){
            // 无角色时初始化角色数据后重新查询
            secPermissionService.judgeAndInsertSysUserRoleV3(user.getId());
            roleSet = secPermissionService.getRolePermission(user.getId());
        }
        subject.setRoles(roleSet);
        subject.setAuthorities(secPermissionService.getMenuPermission(3, user.getId()));
        //菜单层数据
        List<SysMenuV3Vo> menuList = this.buildMenus(user, subject);
        // The menu tree just built depends on isYcPro, isExistRadioactivity and isDec from the
        // company block above, so that block must stay before it. A serialisation error here
        // escapes through @SneakyThrows.
        ObjectMapper objectMapper  = new ObjectMapper();
        String menuListJson = objectMapper.writeValueAsString(menuList);
        subject.setMenuListJson(menuListJson);

        StaffInfo staffInfo = staffService.getStaffInfoWithStaffBasicWorkById(user.getStaffId());
        // A staff record without basic info is logged but not refused; the face id then stays
        // unset.
        if (staffInfo != null && staffInfo.getStaffBasicInfo() == null) {
            logger.error("staff_basic_info，基础信息为空！");
        }
        if (staffInfo != null && staffInfo.getStaffBasicInfo() != null) {
            subject.setFaceId(staffInfo.getStaffBasicInfo().getFaceId());
        }
        if (staffInfo != null && staffInfo.getStaffBasicWork() != null) {
            subject.setOrgId(staffInfo.getStaffBasicWork().getOrgId());

            //查询员工所属部门，得到部门及其下级部门的Id列表
            List<CompanyOrganization> staffOrgs = staffWorkRoleService.getStaffOrgByStaffId(staffInfo.getId());
            // The list holds each of the staff's organisations followed by all of its descendants
            // in this company. For example, orgs 10 and 20, where 10 has children 11 and 12 and 20
            // has none, give [10, 11, 12, 20]. Duplicates are kept when one org is a descendant of
            // another, and no list is set when no orgs are found.
            if (CollectionUtils.isNotEmpty(staffOrgs)) {
                List<Long> orgIdList = new ArrayList<>();
                for (CompanyOrganization staffOrg : staffOrgs) {
                    if (staffOrg != null && staffOrg.getId() != null) {
                        Long orgId = staffOrg.getId();
                        //查询子节点
                        List<CompanyOrganization> allChildrenCompanyOrganizationsByPid = organizationService.getAllChildrenCompanyOrganizationsByPid(orgId, user.getCid());
                        //加入
                        orgIdList.add(orgId);
                        if (CollectionUtils.isNotEmpty(allChildrenCompanyOrganizationsByPid)) {
                            orgIdList.addAll(allChildrenCompanyOrganizationsByPid.stream().map(m -> m.getId()).collect(Collectors.toList()));
                        }
                    }
                }
                subject.setOrgIdList(orgIdList);
            }
        }

        // 异步刷新档案数据
        SysUser finalUser = user;
        // Runs on the common ForkJoinPool without being awaited, so the login returns before the
        // refresh finishes and a failure is only logged at warn level.
        CompletableFuture.runAsync(() -> {
            try {
                archiveUpdateService.asyncRefreshArchiveV2(
                    Arrays.asList(finalUser.getCid()),
                    "201,301,404"
                );
            } catch (Exception e) {
                logger.warn("异步刷新档案失败: {}", e.getMessage());
            }
        });

        // Shiro passes this info to assertCredentialsMatch, which compares the MD5 string now in
        // the token with this stored password and salt unless the login is CAS.
        return new SimpleAuthenticationInfo(subject, user.getPassword(),
                ByteSource.Util.bytes(salt), getName());

    }

    /**
     * 根据用户信息构建菜单权限列表
     *
     * @param user 用户
     * @param principal principal对象
     * @return 顶层菜单列表
     */
    private List<SysMenuV3Vo> buildMenus(SysUser user, ShiroPrincipal principal) {
        //1.判断公司是否是新企业
        Long cid = user.getCid();
        // isNewCompany is queried once per principal and cached on it; later calls reuse the
        // cached value.
        Long userId = user.getId();
        Boolean isNewCompany = null;
        Boolean isYcProjMicroCompany = null;
        if (principal.getIsNewCompany() == null) {
            isNewCompany = secPermissionService.judgeCurrentIsNewCompany(cid);
            principal.setIsNewCompany(isNewCompany);
        } else {
            isNewCompany = principal.getIsNewCompany();
        }
        //2.filter条件中的 companyCase: 1培训试点公司，2新公司
        if (StrUtil.isBlank(principal.getCompanyCase()) || CollUtil.isEmpty(principal.getCompanyCaseList())) {
            // The company case is recomputed when the joined string is blank or the list is empty,
            // so a company with no cases is looked up again on every call.
            this.setCompanyCaseToPrincipal(principal);
        }
        CompanyCaseInfoParam param = new CompanyCaseInfoParam();
        param.setSystemWide(UserSystemWideEnum.ZLWQ_COMPANY.getCode());
        param.setUserId(userId);
        param.setIsNewCompany(isNewCompany);
        param.setIsYcProjMicroCompany(principal.getIsYcPro());
        param.setIsExistRadioactivity(principal.getIsExistRadioactivity());
        param.setIsDec(principal.getIsDec());
        param.setCompanyCase(principal.getCompanyCase());
        param.setCompanyCaseList(principal.getCompanyCaseList());
        //3.获取当前用户的菜单权限范围
        List<SysMenuV3Vo> menuList = secPermissionService.getSysMenuByUserId(param);
        //4.构建返回的菜单map
        Map<Long, SysMenuV3Vo> menuMap = new LinkedHashMap<>();
        // The LinkedHashMap keeps the service's row order, which sets the order children are
        // attached before sorting; a repeated menu id keeps the last row.
        menuList.forEach(menu -> menuMap.put(menu.getMenuId(), menu));
        //5.收集顶层的菜单对象列表
        List<SysMenuV3Vo> returnMenuList = menuList.stream()
                .filter(menu -> menu.getParentId() == 0L)
                .collect(Collectors.toCollection(LinkedList::new));
        //6.遍历顶层菜单并填充它们的子菜单列表
        returnMenuList.forEach(menu -> addChildren(menu, menuMap));
        //7.递归排序各层级子菜单
        sortMenuRecursive(returnMenuList);
        //8.按照orderNum升序排序菜单列表
        returnMenuList.sort(Comparator.comparing(SysMenuV3Vo::getOrderNum));
        // Only menus with parent id 0 are at the top level. A menu whose parent is absent from the
        // list is not reached from any top-level menu, so it never appears in the tree.
        return returnMenuList;
    }

    /**
     * Each call scans every map entry for children whose parent id equals this menu's id, so
     * building the tree takes about n squared comparisons for n menus. A child list is created
     * only if none exists, and each child found is expanded depth-first before the scan continues.
     */
    private void addChildren(SysMenuV3Vo menu, Map<Long, SysMenuV3Vo> menuMap) {
        //如果当前菜单没有子菜单列表，就为它创建一个新的ArrayList
        if (menu.getChildren() == null) {
            menu.setChildren(new java.util.ArrayList<>());
        }
        //遍历menuMap中的所有值，寻找当前菜单的子菜单
        for (SysMenuV3Vo child : menuMap.values()) {
            if (java.util.Objects.equals(child.getParentId(), menu.getMenuId())) {
                //将子菜单添加到当前菜单的子菜单列表中
                menu.getChildren().add(child);
                //递归调用addChildren方法继续为子菜单添加子菜单
                addChildren(child, menuMap);
            }
        }
    }
    // 子菜单按指定顺序排列的菜单编码
    private static final Map<String, List<String>> SPECIAL_ORDER_MAP = Map.of(
            "0E002002", List.of("0E002002001", "0E002002004", "0E002002002", "0E002002003"),
            "0E002008", List.of("0E002008001", "0E002008002", "0E002008003", "0E002008004", "0E002008005", "0E002008006")
    );

    /**
     * Children of a menu whose code is a key in SPECIAL_ORDER_MAP follow their position in its
     * list. Codes not listed get Integer.MAX_VALUE, and because List.sort is stable they stay
     * after the listed ones in their prior order. For example, children 0E002002002 and
     * 0E002002001 of 0E002002 end up with 0E002002001 first, since their positions are 2 and 0.
     * Other menus sort their children by orderNum ascending.
     */
    private void sortMenuRecursive(List<SysMenuV3Vo> menuList) {
        if (CollUtil.isEmpty(menuList)) {
            return;
        }

        for (SysMenuV3Vo menu : menuList) {
            List<SysMenuV3Vo> children = menu.getChildren();
            if (CollUtil.isNotEmpty(children)) {
                List<String> specialOrder = SPECIAL_ORDER_MAP.get(menu.getMenuCode());
                Comparator<SysMenuV3Vo> comparator;

                if (specialOrder != null) {
                    comparator = Comparator.comparingInt(m -> {
                        int idx = specialOrder.indexOf(m.getMenuCode());
                        return idx == -1 ? Integer.MAX_VALUE : idx;
                    });
                } else {
                    comparator = Comparator.comparing(SysMenuV3Vo::getOrderNum);
                }

                children.sort(comparator);
                // 递归排序子菜单的子菜单
                sortMenuRecursive(children);
            }
        }
    }

    /**
     * 校验
     *
     * @param authcToken
     * @param info
     * @throws AuthenticationException
     */
    @Override
    protected void assertCredentialsMatch(AuthenticationToken authcToken, AuthenticationInfo info) throws AuthenticationException {
        // CAS logins return without any password comparison; every other type uses the parent
        // check on the info from doGetAuthenticationInfo.
        ShiroUsernamePasswordToken token = (ShiroUsernamePasswordToken) authcToken;
        if (token.getLoginType() == ShiroUsernamePasswordToken.LOGIN_CAS) {//单点登录不校验密码
            return;
        }
        super.assertCredentialsMatch(token, info);
    }

    /**
     * 设置企业类别至principal中
     * @param principal principal对象
     */
    private void setCompanyCaseToPrincipal(ShiroPrincipal principal) {
        if (principal == null) {
            return;
        }
        // Adds "1" when the training-base query returns a cid and "2" when the new-company query
        // does. Both give the string "1,2" with list ["1","2"]; neither gives a null string with
        // an empty list.
        Long cid = principal.getCid();
        List<String> companyCaseList = new ArrayList<>();

        Long trainBaseCid = companyProvideService.judgeCompanyTrainingBaseByCid(cid);
        Long newCompanyCid = companyProvideService.judgeNewCompanyBetaByCid(cid);
        if (trainBaseCid != null) {
            companyCaseList.add("1");
        }
        if (newCompanyCid != null) {
            companyCaseList.add("2");
        }

        principal.setCompanyCase(companyCaseList.isEmpty() ? null : String.join(",", companyCaseList));
        principal.setCompanyCaseList(companyCaseList);
    }
}
