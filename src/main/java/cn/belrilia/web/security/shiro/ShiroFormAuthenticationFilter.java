/*
 * Authenticates JSON login posts through Shiro and guards every other mapped URL, answering with
 * either a redirect or a JSON body depending on the X-Requested-With header. Shiro first calls
 * isAccessAllowed; a denied request goes to onAccessDenied, which for a login submission runs
 * executeLogin (rate limit, then createToken and the subject login), ending in onLoginSuccess or
 * onLoginFailure. Success records login logs, sets the yearly control notification, updates the
 * last login time and writes cookies; failure keeps a per-username counter in Redis and turns the
 * exception into a user message. A principal whose checkVcode is 0 or 2 is held back until the
 * phone check is done.
 */
package cn.belrilia.web.security.shiro;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.IoUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.belrilia.common.annotation.LogConstans;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.CookieUtil;
import cn.belrilia.common.util.ServletUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.limit.LoginLimitUtil;
import cn.belrilia.common.util.passwordLog.Md5Utils;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserTip;
import cn.belrilia.modules.health.service.sys.ISysLogService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;
import com.sx.log.util.LogUtils;

import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.cn.smarthse.modules.health.exception.ErrorEnum;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.ExcessiveAttemptsException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.session.mgt.eis.SessionDAO;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.filter.authc.FormAuthenticationFilter;
import org.apache.shiro.web.util.WebUtils;
import org.redisson.api.RAtomicLong;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpMethod;

/**
 * 表单验证（包含验证码）过滤类
 **/
public class ShiroFormAuthenticationFilter extends FormAuthenticationFilter {
    protected final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Parameter name read by getCaptcha from the query or form parameters; createToken reads the
     * key "validateCode" from the JSON body on its own and does not use this field.
     */
    public static final String DEFAULT_CAPTCHA_PARAM = "validateCode";
    /**
     * Request attribute name under which onLoginFailure stores the user-facing failure message.
     */
    public static final String DEFAULT_MESSAGE_PARAM = "message";
    /**
     * Global switch for the phone check; isTwoFactorCheck combines it with the principal's own
     * twoFactorCheck flag and its checkVcode.
     */
    private final boolean twoFactorCheck;

    private String captchaParam = DEFAULT_CAPTCHA_PARAM;

    private String messageParam = DEFAULT_MESSAGE_PARAM;


    /**
     * Cookie written by onLoginSuccess holding the URL-encoded login name for one year.
     */
    public static final String COOKIE_LOGIN_USERNAME = "account_cookie_username";

    /**
     * Static, so each constructor call overwrites the value seen by every instance of this filter.
     */
    public static String COOKIE_LOGIN_PASSWORD;
    public String COOKIE_LOGIN_PASSWORD_TO;

    /**
     * Compared with the string "true"; any other value, null included, turns on the first-login
     * and new-year notification logic in onLoginSuccess.
     */
    private String isActualize;



    private ISysUserService sysUserService;

    /**
     * Stores the AtomicInteger failure counter read by onLoginFailure and increments the
     * "-nulluser" counter.
     */
    private RedisClient redisClient;
    /**
     * Used on the same "-nulluser" key as redisClient, to set its expiry and read back its current
     * value.
     */
    private RedissonClient redissonClient;

    private SessionDAO sessionDAO;

    private ISysLogService sysLogService;
    private IBigDataLogProviderService bigDataLogProviderService;
    private String appCode;

    /**
     * Shared by both returnMsg overloads; configEnumAsJavaBean makes ResponseStateEnum serialize
     * as an object of its properties instead of as its constant name.
     */
    private static final SerializeConfig config = createSerializeConfig();


    private static SerializeConfig createSerializeConfig() {
        SerializeConfig config = new SerializeConfig();

        config.configEnumAsJavaBean(ResponseStateEnum.class);

        return config;
    }

    /**
     * Every collaborator is passed in and stored as given, with no null checks.
     */
    public ShiroFormAuthenticationFilter(boolean twoFactorCheck, String cookieLoginPassword, String isActualize, ISysUserService sysUserService, RedisClient redisClient, SessionDAO sessionDAO, ISysLogService sysLogService, IBigDataLogProviderService bigDataLogProviderService, String appCode, RedissonClient redissonClient) {
        this.twoFactorCheck = twoFactorCheck;
        COOKIE_LOGIN_PASSWORD = cookieLoginPassword;
        this.isActualize = isActualize;
        this.sysUserService = sysUserService;
        this.redisClient = redisClient;
        this.sessionDAO = sessionDAO;
        this.sysLogService = sysLogService;
        this.bigDataLogProviderService = bigDataLogProviderService;
        this.appCode = appCode;
        this.redissonClient = redissonClient;
    }

    @Override
    protected AuthenticationToken createToken(ServletRequest request, ServletResponse response) {
        String body = null;
        try {
            body = IoUtil.read(request.getReader());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        JSONObject json = JSONUtil.parseObj(body);
        String username = json.getStr("username");
        // A missing password becomes an empty char array, so the token never holds null
        // credentials.
        String password = StringUtils.defaultString(json.getStr("password"), "");
        String captcha = json.getStr("validateCode");
        // rememberMe comes from Shiro's request-parameter check, not from the JSON body.
        boolean rememberMe = isRememberMe(request);
        String host = StringUtils.getRemoteAddr((HttpServletRequest) request);
        String cid = json.getStr("cid");
        String source = json.getStr("systemSource");
        // A non-numeric systemSource makes Integer.parseInt throw NumberFormatException; an absent
        // or empty one falls back to UserSystemWideEnum.ZLWQ_COMPANY.
        Integer systemSource = StringUtils.isNotEmpty(source)? Integer.parseInt(source):UserSystemWideEnum.ZLWQ_COMPANY.getCode();
        logger.info("表单登录过滤器：：：：username:{}, host:{}, captcha:{}, cid:{}, rememberMe:{}, systemSource{} ", username, host, captcha, cid, rememberMe, systemSource);
        // cid wins over captcha: a body with both "validateCode":"x" and "cid":"7" builds the
        // seven-argument token carrying both, captcha alone gives the six-argument token, and
        // neither gives the plain token.
        if (StringUtils.isNotEmpty(cid)) {
            return new ShiroUsernamePasswordToken(username, password.toCharArray(), rememberMe, host, systemSource, captcha, cid);
        }else if (StringUtils.isNotEmpty(captcha)){
            return new ShiroUsernamePasswordToken(username, password.toCharArray(), rememberMe, host, systemSource, captcha);
        }else {
            return new ShiroUsernamePasswordToken(username, password.toCharArray(), rememberMe, host, systemSource);
        }
    }

    public String getCaptchaParam() {
        return captchaParam;
    }

    /**
     * Reads the captcha from request parameters, unlike createToken, which reads it from the JSON
     * body.
     */
    protected String getCaptcha(ServletRequest request) {
        return WebUtils.getCleanParam(request, getCaptchaParam());
    }

    protected String getCid(ServletRequest request) {
        return WebUtils.getCleanParam(request, "cid");
    }

    public String getMessageParam() {
        return messageParam;
    }

    @Override
    public String getSuccessUrl() {
        return super.getSuccessUrl();
    }


    /**
     * Always returns false, because the response is already finished here by a redirect or a JSON
     * body and the filter chain must not continue.
     */
    @Override
    protected boolean onLoginSuccess(AuthenticationToken token, Subject subject,
                                     ServletRequest request, ServletResponse response) throws Exception {

        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        HttpServletResponse httpServletResponse = (HttpServletResponse) response;

        HttpSession session = httpServletRequest.getSession();
        if (session != null) {
            // Removing the stored captcha means a second login cannot reuse it.
            session.removeAttribute("login_captcha");
        }

        ShiroUsernamePasswordToken usernamePasswordToken = (ShiroUsernamePasswordToken) token;
        SysUser loginUser = UserUtils.getCurrentUser();

        SysLog log = new SysLog();
        log.setTitle("登录");
        log.setCompanyName(UserUtils.getCurrentCompany().getName());
        // Username, full name and company id are set only when a current user exists, and each
        // text field only when StringUtils.sql_inj returns false for it; otherwise the field stays
        // unset.
        if (loginUser != null) {
            if (!StringUtils.sql_inj(loginUser.getUsername()))
                log.setUsername(loginUser.getUsername());

            if (!StringUtils.sql_inj(loginUser.getFullname()))
                log.setFullname(loginUser.getFullname());

            log.setCid(UserUtils.getLoginStaffCompanyId());
        }

        log.setCreateBy(UserUtils.getLoginStaffId());
        log.setUpdateBy(UserUtils.getLoginStaffId());
        log.setLogSource(LogConstans.ENTERPRISE.getValue().byteValue());
        log.setType((byte) 1);
        if (!StringUtils.sql_inj(httpServletRequest.getMethod()))
            log.setRequestMethod(httpServletRequest.getMethod());

        String remoteIp = StringUtils.getRemoteAddr(httpServletRequest);
        if (!StringUtils.sql_inj(remoteIp))
            log.setRemoteIp(StringUtils.getRemoteAddr(httpServletRequest));

        if (!StringUtils.sql_inj(httpServletRequest.getRequestURI()))
            log.setRequestUri(httpServletRequest.getRequestURI());

        log.setUserAgent(httpServletRequest.getHeader("user-agent"));
        log.setCreateDate(new Date());
        log.setUpdateDate(new Date());

        // A new SysLog is normally not yet marked valid, so it defaults to Global.TRUE.
        if (log.getIsValid() == null)
            log.setIsValid(Global.TRUE);

        ShiroPrincipal currentUser=UserUtils.getPrincipal();
        SysArea sysArea=currentUser.getSysArea();
        // 设置日志用户区域
        log.setSysArea(sysArea);
        // The same area feeds both the database log and, through its id, the big-data area code.
        sysLogService.addLog(log);

        addBigDataLog(sysArea.getId());

        //首次登陆码数种加入提示
        if (!"true".equals(isActualize)){
            // Read before updateLastLoginTime further down, so a null here still means this is the
            // user's first successful login.
            Date lastLoginTime = loginUser.getLastLoginTime();
            if (lastLoginTime == null){
                //首次登陆成功
                sysUserService.saveControlNotif(loginUser.getId(),0);
            }else {
                //非首次登陆成功
                LocalDate now = LocalDate.now();
                int monthValue = now.getMonthValue();
                int dayOfMonth = now.getDayOfMonth();
                int year = now.getYear();
                // Only a login on 1 January re-checks the notice: a stored tip year of 2024 on 1
                // January 2025 triggers saveControlNotif, while a stored 2025 or a login on any
                // other day does not.
                if(monthValue==1&&dayOfMonth==1){
                    //每年初次登陆
                    SysUserTip userTip = sysUserService.getControlNotifByUserId(loginUser.getId());
                    if(userTip==null||userTip.getControlNotifYear()==null||userTip.getControlNotifYear().intValue()!=year){
                        sysUserService.saveControlNotif(loginUser.getId(),0);
                    }
                }
            }
        }
        // Must stay after the notification check; moving it earlier would make every login look
        // like a repeat login.
        sysUserService.updateLastLoginTime(loginUser.getId());
        try {
            // Max age 60*60*24*365 = 31,536,000 seconds, one year; cookie errors are swallowed so
            // they cannot turn a successful login into a failure.
            CookieUtil.setCookie(httpServletResponse, COOKIE_LOGIN_USERNAME, URLEncoder.encode(usernamePasswordToken.getUsername(), "utf-8"), 60 * 60 * 24 * 365);
            CookieUtil.setCookie(httpServletResponse, "system.module.identification", "belrilia-web", 60 * 60 * 24 * 365);
            CookieUtil.setCookie(httpServletResponse, "uid", loginUser.getId().toString(), 60 * 60 * 24 * 365);
        } catch (Exception e) {
        }

        // A normal browser request is redirected to the success URL; an AJAX request gets JSON
        // with checkVcode and masked name, phone and full name, so the client can decide whether
        // phone verification comes next.
        if (!"XMLHttpRequest".equalsIgnoreCase(httpServletRequest.getHeader("X-Requested-With"))) {
            issueSuccessRedirect(request, response);
        } else {
            Map<String, Object> result = new HashMap<>();
            ShiroPrincipal principal = ((ShiroPrincipal) subject.getPrincipal());
            result.put("checkVcode", principal.getCheckVcode());
            result.put("username", DesensitizationUtils.name(loginUser.getUsername()));
            result.put("bindTel", DesensitizationUtils.desensitized(principal.getBindTel(),
                    DesensitizationType.MOBILE_PHONE));
            result.put("bindName", DesensitizationUtils.name(principal.getBindName()));
            result.put("fullname", DesensitizationUtils.name(loginUser.getFullname()));

            returnMsg(new ResponseData<>(ResponseStateEnum.success, "登录成功", result), httpServletResponse);
        }
        return false;
    }

    /**
     * 记录大数据日志
     */
    private void addBigDataLog(Long regionId) {
        // Sends the login event to both the big-data provider and LogUtils under the enterprise
        // role.
        Long userId = UserUtils.getCurrentUserId();
        UserRoleEnum userRole = UserRoleEnum.ENTERPRISE_TYPE;
        String areaCode = null;
        if (regionId != null) {
            String regionIdStr = Convert.toStr(regionId);
            // Keeps at most the first nine digits of the region id, e.g. 110101001001 becomes
            // "110101001"; shorter ids pass unchanged, and a null region leaves the area code
            // null.
            areaCode = regionIdStr.length() > 9 ? regionIdStr.substring(0, 9) : regionIdStr;
        }
        bigDataLogProviderService.handleBigDataLog(ActionTypeEnum.LOGIN_TYPE, userRole, "", userId, areaCode, appCode);
        LogUtils.login(Convert.toStr(userId), userRole, areaCode);
    }

    @Override
    protected boolean onLoginFailure(AuthenticationToken token,
                                     AuthenticationException e, ServletRequest request,
                                     ServletResponse response) {

        // className can be replaced later, so the failure attribute may carry
        // LockedAccountException even when another exception was thrown.
        String className = e.getClass().getName();
        String message = "";
        logger.error("登录失败：{}", className);
        e.printStackTrace();
        String username = (String) token.getPrincipal();
        // The counter key is the prefix "belrilia-web" plus the MD5 of the username, so the same
        // name always maps to the same key.
        String keyName = "belrilia-web" + Md5Utils.hash(username);

        // When no AtomicInteger is stored for the key, the separate "-nulluser" counter is used.
        AtomicInteger atomicInteger = (AtomicInteger) redisClient.get(keyName);
        if(atomicInteger==null){
            String nullUserKeyname = keyName+"-nulluser";
            // Each failure increments the counter and resets its expiry to 1800 seconds, so the
            // 30-minute window runs from the latest failure; at 5 or more the failure is treated
            // as a locked account.
            redisClient.incr(nullUserKeyname,1L);
            RAtomicLong longdata = redissonClient.getAtomicLong(nullUserKeyname);
            longdata.expire(1800L,TimeUnit.SECONDS);
            atomicInteger = new AtomicInteger((int)longdata.get());
            if(longdata.get()>=5){
                //无效账户直接禁止登陆30分钟
                className = LockedAccountException.class.getName();
            }
        }
        // A count of exactly 3 takes precedence over every exception type and yields the warning
        // that two more errors lock the account.
        if (atomicInteger != null && atomicInteger.get() == 3) {
            message = "您输入的信息已连续错误3次，若再错误2次，您的账号将会被锁定30分钟，建议您联系客服(0000-00000000/00000001)进行密码重置";
        } else if (IncorrectCredentialsException.class.getName().equals(className)
                || UnknownAccountException.class.getName().equals(className)) {
            message = "用户或密码错误, 请重试.";
        } else if (AuthenticationException.class.getName().equals(className)) {
            message = StringUtils.replace(e.getMessage(), "msg:", "");
        } else if (e.getMessage() != null && StringUtils.startsWith(e.getMessage(), "msg:")) {
            message = StringUtils.replace(e.getMessage(), "msg:", "");
        } else if (ExcessiveAttemptsException.class.getName().equals(className)) {
            message = "尝试次数过多，请稍后再试";
        } else if (LockedAccountException.class.getName().equals(className)){
            message = "您输入的信息已连续错误5次，账号已被锁定，请等待30分钟再尝试登录，如有疑问可联系客服：0000-00000000/00000001。";
        } else {
            message = "网络出现点问题，请稍后再试！";
            logger.error("登录异常：{}", e);
        }

        request.setAttribute(getFailureKeyAttribute(), className);
        request.setAttribute(getMessageParam(), message);
        // Returning true lets the request go on down the chain, with the class name and message
        // available as request attributes for the page or handler that follows.
        return true;

    }

    @Override
    protected boolean executeLogin(ServletRequest request, ServletResponse response) throws Exception {
        // When the rate limiter returns false, no token is built and no login is attempted, and
        // the chain stops.
        Boolean aBoolean = LoginLimitUtil.loginRateLimit(request, response);
        if (aBoolean) {
            return super.executeLogin(request, response);
        }
        return false;
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request,
                                     ServletResponse response) throws Exception {
        if (isLoginRequest(request, response)) {
            // Only a submission to the login URL runs a login; any other request to the login URL
            // passes through so the login page can be served.
            if (isLoginSubmission(request, response)) {
                return executeLogin(request, response);
            } else {
                return true;
            }
        } else {
            Subject subject = getSubject(request, response);
            ShiroPrincipal principal = (ShiroPrincipal) subject.getPrincipal();
            // This branch looks only at the principal's checkVcode (0 or 2), not at the two-factor
            // flags that isTwoFactorCheck also checks.
            if (null != principal && (principal.getCheckVcode() == 0 || principal.getCheckVcode() == 2)) {
                HttpServletRequest req = (HttpServletRequest) request;
                HttpServletResponse res = (HttpServletResponse) response;
                if ((req.getHeader("x-requested-with") != null && req.getHeader("x-requested-with").equals("XMLHttpRequest"))) {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("checkVcode", principal.getCheckVcode());
                    returnMsg(new ResponseData<>(ResponseStateEnum.success, "请先验证手机号", dataMap), res);
                } else {
                    try {
                        // The pending checkVcode value is passed to the login page as a query
                        // parameter; a failed redirect is only logged, and false is still
                        // returned.
                        WebUtils.issueRedirect(request, response, "/login?checkVcode=" + principal.getCheckVcode());
                    } catch (IOException ex) {
                        logger.error("重定向到验证手机号页面失败", ex);
                    }
                }
                return false;
            }

            // 如果是ajax请求,不要重定向而是直接返回未授权信息
            HttpServletRequest req = (HttpServletRequest) request;
            HttpServletResponse res = (HttpServletResponse) response;
            // AJAX callers get HTTP 401 with a JSON body instead of a redirect they could not
            // follow.
            if ((req.getHeader("x-requested-with") != null && req.getHeader("x-requested-with").equals("XMLHttpRequest"))) {
                returnMsg(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED, "登录失效，请刷新页面重新登录！", ErrorEnum.HTTP_401.getHttpStatus()), res, ErrorEnum.HTTP_401.getHttpStatus());
                return false;
            } else {
                if (logger.isTraceEnabled()) {
                    logger.trace("Attempting to access a path which requires authentication.  Forwarding to the "
                            + "Authentication url [" + getLoginUrl() + "]");
                }
                redirectToLogin(request, response);
                return false;
            }
        }
    }

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        HttpServletRequest servletRequest = (HttpServletRequest) request;
        Subject subject = getSubject(request, response);

        // 解决 重复提交到登录地址，依然判定登录成功问题
        if ("/login".equals(servletRequest.getRequestURI()) && HttpMethod.POST.matches(servletRequest.getMethod())
                && subject.isAuthenticated()) {
            logger.debug("已登录用户重新发起登录请求，执行强制登出");
            subject.logout();
        }

        // A subject with neither a principal nor remember-me data is denied at once and handled by
        // onAccessDenied.
        if (subject.getPrincipal() == null && !subject.isRemembered()) {
            return false;
        }

        ShiroPrincipal principal = (ShiroPrincipal) subject.getPrincipal();
        // A principal still awaiting phone verification is denied, so onAccessDenied can send it
        // to verification.
        if (isTwoFactorCheck(principal)) {
            return false;
        }

        // Passes if Shiro's own authenticated check succeeds, or if the URL is not the login URL
        // and its mapped configuration is permissive.
        return super.isAccessAllowed(request, response, mappedValue)
                || (!isLoginRequest(request, response) && isPermissive(mappedValue));
    }

    /**
     * 判断是否需要二元认证
     * 不需要二元认证时直接返回 false，
     * 否则按手机验证码校验状态判断是否需要验证
     */
    private boolean isTwoFactorCheck(ShiroPrincipal principal) {
        // 不需要二元认证，直接返回
        if (principal.getTwoFactorCheck() == 0) {
            // A principal flag of 0 always skips the check; otherwise the result needs the global
            // switch on and checkVcode 0 or 2, e.g. flag 1, switch on and checkVcode 2 gives true,
            // while checkVcode 1 gives false.
            return false;
        }
        return twoFactorCheck && (principal.getCheckVcode() == 0 || principal.getCheckVcode() == 2);

    }

    private void returnMsg(ResponseData<Object> data, HttpServletResponse response) {
        // Uses ErrorEnum.HTTP_200 as the status for replies that are not errors.
        returnMsg(data, response, ErrorEnum.HTTP_200.getHttpStatus());
    }

    private void returnMsg(ResponseData<Object> data, HttpServletResponse response, int status) {
        // Content type and status are set before the body is written, because once the body is
        // written they can no longer be changed.
        response.setContentType("application/json;charset=UTF-8");
        response.setStatus(status);
        ServletUtils.renderString(response, JSON.toJSONString(data, config));
    }
}
