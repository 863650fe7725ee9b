/*
 * Builds the Shiro security setup. A Redisson-backed IRedisManager feeds both a RedisSessionDAO,
 * which stores sessions under a fixed key prefix with UUID ids, and a RedisCacheManager. The web
 * session manager uses that DAO and the session cookie, and the security manager combines it with
 * the cache manager and one realm whose matcher checks hashed passwords with retry limits.
 * shiroFilter maps URL patterns to anon, authc or logout, with authc replaced by a form filter
 * built from the injected services and settings. Calls between @Bean methods go through Spring's
 * configuration proxy and return the same singletons.
 */
package cn.belrilia.web.config;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.modules.health.service.sys.ISysLogService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.web.config.shiro.RedissonRedisManager;
import cn.belrilia.web.security.shiro.ShiroAuthorizingCredentialsMatcher;
import cn.belrilia.web.security.shiro.ShiroAuthorizingRealm;
import cn.belrilia.web.security.shiro.ShiroFormAuthenticationFilter;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.Filter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.ModularRealmAuthorizer;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.Realm;
import org.apache.shiro.session.mgt.eis.JavaUuidSessionIdGenerator;
import org.apache.shiro.session.mgt.eis.SessionDAO;
import org.apache.shiro.session.mgt.eis.SessionIdGenerator;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.filter.InvalidRequestFilter;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.apache.shiro.web.servlet.SimpleCookie;
import org.apache.shiro.web.session.mgt.DefaultWebSessionManager;
import org.crazycake.shiro.IRedisManager;
import org.crazycake.shiro.RedisCacheManager;
import org.crazycake.shiro.RedisSessionDAO;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.web.servlet.handler.SimpleMappingExceptionResolver;

/**
 * <p>描述信息: Shiro 配置文件
 */
@Configuration
@Slf4j
public class ShiroConfig {

  /**
   * redis中存放shiro session的默认表前缀
   */
  private static final String keyPrefix = "shiro:session:belrilia:";
  /**
   * 是否开启二次认证
   */
  @Value("${two-factor-check}")
  private boolean twoFactorCheck;
  /**
   * 登录session过期时间，单位：毫秒
   */
  @Value("${session.sessionTimeout}")
  private long sessionTimeout;
  /**
   * session时间验证检查时间，单位：毫秒
   */
  @Value("${session.sessionTimeoutClean}")
  private long sessionTimeoutClean;
  /**
   * Cookie name for the session id, with no default. It is used by cookie() below.
   */
  @Value("${session.sessionIdCookie}")
  private String sessionIdCookie;
  /**
   * 验证登陆失败次数
   */
  @Value("${ehcache.loginTypeTryCount}")
  private Integer retryCount;

  /**
   * 登陆失败多少次之后就必须验证通过多少次之前用户无法正确计数失败次数,主要是验证继续探测的尝试次数
   */
  @Value("${ehcache.loginFailCount}")
  private Integer retryFailCount;

  /**
   * Used in the success URL: for adminPath a, the result is /a/home?success.
   */
  @Value("${adminPath}")
  private String adminPath;

  /**
   * Passed as-is to the form authentication filter along with the other login settings.
   */
  @Value("${cookie_login_password}")
  public String cookieLoginPassword;

  /**
   * Kept as a String and forwarded to the form authentication filter.
   */
  @Value("${isActualize}")
  private String isActualize;

  /**
   * May be null; only an explicit true switches the login page to /login/yc.
   */
  @Value("${yc.system}")
  private Boolean ycSystem;

  /**
   * Defaults to true, which lets browsers send the session cookie only over HTTPS. Behind plain
   * HTTP it has to be false, or browsers will not return the cookie.
   */
  @Value("${cookie.secure:true}")
  private Boolean cookieSecure;

  /**
   * These remote services and clients are held only to pass to ShiroFormAuthenticationFilter.
   */
  @DubboReference
  private ISysUserService sysUserService;

  @Autowired
  private RedisClient redisClient;

  @DubboReference
  private ISysLogService sysLogService;

  @DubboReference
  private IBigDataLogProviderService bigDataLogProviderService;

  @Value("${appCode}")
  private String appCode;

  /**
   * Used only for the form filter, because redisManager receives its own RedissonClient parameter.
   */
  @Autowired
  private RedissonClient redissonClient;


  /**
   * Shared with the DAO, so new session ids are random UUID strings.
   */
  @Bean
  public SessionIdGenerator sessionIdGenerator() {
    return new JavaUuidSessionIdGenerator();
  }

  /**
   * 设置Cookie属性
   *
   * @return
   */
  @Bean
  public SimpleCookie cookie() {
    SimpleCookie cookie = new SimpleCookie(sessionIdCookie);
    cookie.setHttpOnly(true);// cookie 只能通过http(s)方式访问,其他方式获取不到(JS拿不到),防止XSS读取cookie
    // cookie 只能在https连接中传输
    cookie.setSecure(cookieSecure);
    // Path / sends the cookie with every request in the application, not just under one sub-path.
    cookie.setPath("/");
    return cookie;
  }

  /**
   * Adapts the Redisson client to the IRedisManager interface, and the same instance backs both
   * session storage and the cache manager.
   */
  @Bean(value = "redisManager")
  public IRedisManager redisManager(RedissonClient redissonClient) {
    RedissonRedisManager redisManager = new RedissonRedisManager(redissonClient);
    return redisManager;
  }

  @Bean
  @DependsOn({"redisManager", "sessionIdGenerator"})
  public RedisSessionDAO redisSessionDAO(IRedisManager redisManager, SessionIdGenerator sessionIdGenerator) {
    RedisSessionDAO redisSessionDAO = new RedisSessionDAO();
    redisSessionDAO.setRedisManager(redisManager);
    // The DAO assigns ids from this generator when it creates a session.
    redisSessionDAO.setSessionIdGenerator(sessionIdGenerator);
    //自定义redisCache键名
    redisSessionDAO.setKeyPrefix(keyPrefix);
    return redisSessionDAO;
  }

  /**
   * 配置session管理器
   *
   * @return
   */
  @Bean(name = "sessionManager")
  @DependsOn({"redisManager", "sessionIdGenerator"})
  public DefaultWebSessionManager sessionManager(RedisSessionDAO sessionDAO, IRedisManager redisManager, SessionIdGenerator sessionIdGenerator, SimpleCookie sessionIdCookie) {
    // Sessions are kept in Redis through the DAO, so any instance using the same Redis and key
    // prefix reads the same sessions.
    DefaultWebSessionManager webSessionManager = new DefaultWebSessionManager();
    webSessionManager.setSessionDAO(sessionDAO);
    // Value is in milliseconds; for example, 1800000 gives a 30-minute idle timeout.
    webSessionManager.setGlobalSessionTimeout(sessionTimeout);
    // Expired or stopped sessions found during validation are deleted from Redis rather than left
    // in place.
    webSessionManager.setDeleteInvalidSessions(true);
    webSessionManager.setSessionIdCookieEnabled(true);
    webSessionManager.setSessionIdCookie(sessionIdCookie);
    //设置session失效的扫描时间, 清理用户直接关闭浏览器造成的孤立会话 默认为 1个小时
    //设置该属性 就不需要设置 ExecutorServiceSessionValidationScheduler 底层也是默认自动调用ExecutorServiceSessionValidationScheduler
    webSessionManager.setSessionValidationInterval(sessionTimeoutClean);
    // Without the scheduler, an expired session is noticed only when a request tries to use it.
    webSessionManager.setSessionValidationSchedulerEnabled(true);
    return webSessionManager;
  }

  // 配置缓存管理类cacheManager
  @Bean
  public RedisCacheManager redisCacheManager(IRedisManager redisManager) {
    RedisCacheManager cacheManager = new RedisCacheManager();
    cacheManager.setRedisManager(redisManager);
    return cacheManager;
  }

  /**
   * 表单登录认证过滤器
   */
  public ShiroFormAuthenticationFilter getShiroFormAuthenticationFilter(SessionDAO sessionDAO) {
    // Not a @Bean, so each call creates a new filter. It stays out of the servlet container's own
    // filter list and runs only inside the Shiro chain under the name authc.
    ShiroFormAuthenticationFilter formAuthenticationFilter = new ShiroFormAuthenticationFilter(twoFactorCheck,
            cookieLoginPassword, isActualize, sysUserService, redisClient, sessionDAO, sysLogService, bigDataLogProviderService, appCode, redissonClient);
    return formAuthenticationFilter;
  }

  /**
   * 无效请求过滤器
   *
   * @return
   */
  @Bean
  public InvalidRequestFilter getInvalidRequestFilter() {
    InvalidRequestFilter invalidRequestFilter = new InvalidRequestFilter();
    // Allows request paths to contain non-ASCII characters, such as Chinese segments, while the
    // filter's other default checks stay on.
    invalidRequestFilter.setBlockNonAscii(false);
    return invalidRequestFilter;
  }

  @Bean("shiroFilter")
  public ShiroFilterFactoryBean shiroFilter(org.apache.shiro.mgt.SecurityManager securityManager, RedisSessionDAO sessionDAO) {
    ShiroFilterFactoryBean shiroFilterFactoryBean = new ShiroFilterFactoryBean();
    shiroFilterFactoryBean.setSecurityManager(securityManager);
    //设置默认登录跳转页面
    String loginUrl = Boolean.TRUE.equals(ycSystem)? "/login/yc": "/login";
    shiroFilterFactoryBean.setLoginUrl(loginUrl);
    //设置登录后默认跳转页面
    shiroFilterFactoryBean.setSuccessUrl("/" + adminPath + "/home?success");
    //设置Map
    Map<String, String> filterChainDefinitionMap = new LinkedHashMap<String, String>();
    filterChainDefinitionMap.put("/static/**", "anon");
    filterChainDefinitionMap.put("/upload/**", "anon");
    filterChainDefinitionMap.put("/sys/es/pageErrorLog/addLog", "anon");//日志收集接口
    filterChainDefinitionMap.put("/sys/userBind/appealBindInfo", "anon");
    filterChainDefinitionMap.put("/sys/userBind/confirmAccount", "anon");
    filterChainDefinitionMap.put("/file/appealUpload", "anon");
    filterChainDefinitionMap.put("/template/**", "anon");//模板下载
    filterChainDefinitionMap.put("/sys/log/error/**", "anon");
    filterChainDefinitionMap.put("/versionLog.txt", "anon");
    filterChainDefinitionMap.put("/message/**", "anon");
    filterChainDefinitionMap.put("/weChat/**", "anon");
    filterChainDefinitionMap.put("/file/downloadLocal/**", "anon");
    filterChainDefinitionMap.put("/camera/**", "anon");
    filterChainDefinitionMap.put("/dtu/**", "anon");
    filterChainDefinitionMap.put("/temp/**", "anon");
    filterChainDefinitionMap.put("/workingRule/**", "anon");
    filterChainDefinitionMap.put("/template/msinfo/**","anon");
    filterChainDefinitionMap.put("/work/personnelTrainingRecord/toPersonnelTrainingListPage","anon");
    filterChainDefinitionMap.put("/work/personnelTrainingRecord/trainRecordListDataOut","anon");
    filterChainDefinitionMap.put("/login/CompanyNameList","anon");
    filterChainDefinitionMap.put("/company/newcompliantCard","anon");
    filterChainDefinitionMap.put("/company/newcompliantCardQrCode","anon");
    // A trailing ** inside a segment matches like *: it accepts /complianceinfo/syncRefreshAll but
    // not deeper paths such as /complianceinfo/syncRefresh/a.
    filterChainDefinitionMap.put("/complianceinfo/syncRefresh**","anon");
    filterChainDefinitionMap.put("/base/staff/staffInfo/setWorkStatus","anon");

    // Unlike the other /login helpers below, which are anonymous, the two login page URLs go
    // through the authc filter.
    filterChainDefinitionMap.put("/login", "authc");
    filterChainDefinitionMap.put("/login/yc", "authc");
    // These are exact patterns: /login does not match /login/cas, so each sub-path needs its own
    // entry.
    filterChainDefinitionMap.put("/login/cas", "anon");
    filterChainDefinitionMap.put("/login/third", "anon");
    filterChainDefinitionMap.put("/login/supervise", "anon");
    filterChainDefinitionMap.put("/login/belrilia", "anon");
    filterChainDefinitionMap.put("/login/superviseJs", "anon");
    filterChainDefinitionMap.put("/login/captcha", "anon");
    filterChainDefinitionMap.put("/login/findBackPassword", "anon");
    filterChainDefinitionMap.put("/login/findBackPasswordByMobile", "anon");
    filterChainDefinitionMap.put("/login/resetPassword", "anon");
    filterChainDefinitionMap.put("/login/resetPasswordByMobile", "anon");
    filterChainDefinitionMap.put("/login/resetBusinessState", "anon");

    // ** spans any depth, so /login/next/a/b is anonymous too.
    filterChainDefinitionMap.put("/login/next/**", "anon");
    filterChainDefinitionMap.put("/sys/userBind/sendVcode", "anon");
    filterChainDefinitionMap.put("/sys/userBind/bind", "anon");
    filterChainDefinitionMap.put("/login/sendVcodeByPicCode", "anon");
    filterChainDefinitionMap.put("/login/sendVcode", "anon");
    filterChainDefinitionMap.put("/login/sendVcodeByMobile", "anon");
    filterChainDefinitionMap.put("/login/singleLogin.html", "anon");
    filterChainDefinitionMap.put("/login/singleLogin","anon");
    filterChainDefinitionMap.put("/login/isLoginOut","anon");
    filterChainDefinitionMap.put("/login/bj","anon");
    filterChainDefinitionMap.put("/logout/bj","anon");
    filterChainDefinitionMap.put("/login/yc/logout","anon");
    filterChainDefinitionMap.put("/login/yc/supervise","anon");
    filterChainDefinitionMap.put("/essologin/**","anon");
    filterChainDefinitionMap.put("/api/projectTrain/**","anon");
    filterChainDefinitionMap.put("/api/checkPlan/**","anon");
    filterChainDefinitionMap.put("/api/projectCheck/**","anon");
    filterChainDefinitionMap.put("/information/**","anon");
    filterChainDefinitionMap.put("/thirdOrgInfo/**","anon");
    filterChainDefinitionMap.put("/bigText/**", "anon");
    // Uses Shiro's built-in logout filter, which logs the current subject out.
    filterChainDefinitionMap.put("/logout", "logout");
    // Matches a final logout segment under any path, e.g. /sys/user/logout.
    filterChainDefinitionMap.put("/**/logout", "logout");
    // The order in the chain matters: authc runs first, so invalidRequest inspects only requests
    // that are already authenticated.
    filterChainDefinitionMap.put("/**", "authc,invalidRequest");//除上以外所有url都必须认证通过才可以访问，未通过认证自动访问LoginUrl
    //自定义拦截器
    Map<String, Filter> filters = new HashMap<>();
    // Names here replace Shiro's default filters of the same name, so authc becomes the custom
    // form filter while anon and logout keep Shiro's defaults.
    filters.put("authc", getShiroFormAuthenticationFilter(sessionDAO));
    // Inside this @Configuration class, the call returns the singleton InvalidRequestFilter bean,
    // not a new instance.
    filters.put("invalidRequest", getInvalidRequestFilter());
    shiroFilterFactoryBean.setFilters(filters);
    shiroFilterFactoryBean.setFilterChainDefinitionMap(filterChainDefinitionMap);
    return shiroFilterFactoryBean;
  }

  @Bean(name = "credentialsMatcher")
  public ShiroAuthorizingCredentialsMatcher credentialsMatcher() {
    ShiroAuthorizingCredentialsMatcher matcher = new ShiroAuthorizingCredentialsMatcher();
    // The hash algorithm and iteration count come from UserUtils, so they must match how stored
    // passwords were hashed there.
    matcher.setHashAlgorithmName(UserUtils.HASH_ALGORITHM);
    matcher.setHashIterations(UserUtils.HASH_INTERATIONS);
    // Stored credentials are compared as hex text, not Base64.
    matcher.setStoredCredentialsHexEncoded(true);
    // Both limits come from properties with no default, so missing keys stop startup.
    matcher.setRetryCount(retryCount);
    matcher.setRetryFailCount(retryFailCount);
    matcher.setPasswordRetryCacheName("passwordRetryCache");
    return matcher;
  }

  @Bean(name = "shiroAuthorizingRealm")
  public Realm shiroAuthorizingRealm() {
    ShiroAuthorizingRealm realm = new ShiroAuthorizingRealm();
    // The proxied call returns the credentialsMatcher singleton.
    realm.setCredentialsMatcher(credentialsMatcher());
    return realm;
  }

  @Bean(name = "modularRealmAuthorizer")
  public ModularRealmAuthorizer modularRealmAuthorizer() {
    ModularRealmAuthorizer authorizer = new ModularRealmAuthorizer();
    // Reuses the same realm singleton that the security manager receives.
    authorizer.setRealms(Arrays.asList(shiroAuthorizingRealm()));
    return authorizer;
  }

  /**
   * Builds a DefaultWebSecurityManager, because ShiroFilterFactoryBean needs a web security
   * manager; shiroFilter receives it as a SecurityManager.
   */
  @Bean("securityManager")
  DefaultSecurityManager securityManager(DefaultWebSessionManager sessionManager, RedisCacheManager redisCacheManager) {
    DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager();
    securityManager.setSessionManager(sessionManager);
    // Shiro passes this cache manager on to the realm set on the next line.
    securityManager.setCacheManager(redisCacheManager);
    securityManager.setRealm(shiroAuthorizingRealm());
    // Sets a static, JVM-wide default, so SecurityUtils.getSubject also works on threads the Shiro
    // filter did not bind.
    SecurityUtils.setSecurityManager(securityManager);
    return securityManager;
  }


  //SimpleMappingExceptionResolver 简单映射异常处理器
  //作用：可以通过配置文件的形式指定不同的异常到不同的页面上。
  /**
   * 异常处理
   *
   * @return 返回错误的视图
   */
  @Bean
  public SimpleMappingExceptionResolver simpleMappingExceptionResolver() {
    // Maps Shiro's UnauthorizedException, including its subclasses, to the /commons/403 view and
    // leaves other exceptions unmapped.
    SimpleMappingExceptionResolver resolver = new SimpleMappingExceptionResolver();
    Properties mappings = new Properties();
    mappings.setProperty("org.apache.shiro.authz.UnauthorizedException", "/commons/403");
    resolver.setExceptionMappings(mappings);
    return resolver;
  }

}
