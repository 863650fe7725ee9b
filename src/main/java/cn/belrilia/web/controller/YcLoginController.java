/*
 * Serves the enterprise login pages and the login and logout endpoints under login/yc, using Shiro
 * for the current subject and a Redis store for sessions. Both GET pages log out any authenticated
 * subject, then put the platform and supervise login URLs, each with "/yc" appended, into the
 * model. The POST handler answers success with adminPath when a principal already exists,
 * otherwise it turns Shiro's failure attribute into a message. logoutAll scans Redis session keys
 * and deletes every session whose stored username matches the current user's, with or without a
 * "-hse" suffix, then logs out the current subject.
 */
package cn.belrilia.web.controller;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.web.security.shiro.ShiroPrincipal;
import cn.belrilia.web.util.UserUtils;

import com.google.code.kaptcha.Producer;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.apache.shiro.session.Session;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.DefaultSubjectContext;
import org.apache.shiro.web.util.WebUtils;
import org.crazycake.shiro.RedisSessionDAO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("login/yc")
public class YcLoginController extends ControllerSupport {

    @Autowired
    Producer captchaProducer = null;

    @Value("${platform.login.url}")
    protected String platformLoginUrl;
    @Value("${superviseLoginUrl}")
    protected String superviseLoginUrl;

    @Autowired
    private RedisSessionDAO redisSessionDAO;

    /**
     * The scan matches only keys that start with this prefix, and whatever follows the prefix is
     * taken as the session id handed to RedisSessionDAO.
     */
    private static final String keyPrefix = "shiro:session:belrilia:";


    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * 登录页面
     */
    @GetMapping
    public String login(HttpServletRequest request, HttpServletResponse response, Model model) {
        logger.info("越城区企业端登录页");
        Subject subject = UserUtils.getSubject();
        // Logging out first means opening the page never carries an earlier authenticated session
        // into the new login.
        if (subject.isAuthenticated()) {
            subject.logout();
        }
        // Both URLs get the district suffix, so a configured base of X is rendered as X/yc.
        model.addAttribute("platformLoginUrl", platformLoginUrl + "/yc");
        model.addAttribute("superviseLoginUrl", superviseLoginUrl + "/yc");
        return "/views/login/ycMicrocom/index";
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.POST)
    public ResponseData<String> ajax_login(HttpServletRequest request, HttpServletResponse response) {
        ResponseData<String> r = new ResponseData<String>();
        // Reached after Shiro's filter has processed the POST; a non-null principal means
        // authentication succeeded.
        ShiroPrincipal principal = UserUtils.getPrincipal();
        // 如果已经登录，则跳转到管理首页
        if (principal != null) {
            r.setState(ResponseStateEnum.success);

            // The client is sent adminPath as the place to go next.
            r.setResult(adminPath);
            return r;
        }
        WebUtils.getCleanParam(request, "username");
        WebUtils.isTrue(request, "rememberMe");
        // Holds the fully qualified class name of the authentication exception, so it is compared
        // as a string below.
        String exception = (String) request.getAttribute("shiroLoginFailure");
        String message = (String) request.getAttribute("message");
        if ("org.apache.shiro.authc.ExcessiveAttemptsException".equals(exception)) {
            message = "禁止登录，登录超过设定次数!";
        } else if ("org.apache.shiro.authc.LockedAccountException".equals(exception)) {
            message = "您输入的信息已连续错误5次，账号已被锁定，请等待30分钟再尝试登录，如有疑问可联系客服：0000-00000000/00000001。";
        } else if (StringUtils.isBlank(message) || StringUtils.equals(message, "null")) {
            message = "用户或密码错误, 请重试.";
        }
        // Every path that reaches here reports failure, whichever message was chosen.
        r.setState(ResponseStateEnum.fail);
        r.setContent(message);
        return r;
    }

    /**
     * 企业端登录页
     */
    @RequestMapping(value = "supervise", method = RequestMethod.GET)
    public String superviseLogin(HttpServletRequest request, HttpServletResponse response, Model model) {
        Subject subject = UserUtils.getSubject();
        if (subject.isAuthenticated()) {
            subject.logout();
        }
        logger.info("企业端登录页");
        model.addAttribute("platformLoginUrl", platformLoginUrl + "/yc");
        model.addAttribute("superviseLoginUrl", superviseLoginUrl + "/yc");
        return "/views/login/ycMicrocom/login";
    }

    @RequestMapping(value = "logout", method = RequestMethod.GET)
    public String logout(HttpServletRequest request, HttpServletResponse response, Model model) {
        logger.info("登录页：：{}", adminPath);
        Subject subject = UserUtils.getSubject();
        // Unlike the page handlers, remembered subjects are logged out too, not only authenticated
        // ones.
        if (subject.isAuthenticated() || subject.isRemembered())

        {
            subject.logout();
        }
        return "redirect:/login/yc";
    }

    @RequestMapping(value = "logoutAll", method = RequestMethod.GET)
    public String logoutAll(HttpServletRequest request, HttpServletResponse response, Model model) {
        logger.info("登录页：：{}", adminPath);
        Subject subject = UserUtils.getSubject();
        String username = null;
        if (subject.isAuthenticated()) {

            // The username is read and other sessions removed before logout, while the current
            // user can still be resolved.
            username = UserUtils.getCurrentUser().getUsername();
            kickOutUserByScan(username);
            subject.logout();
        }

        return "redirect:/login/yc";
    }

    /**
     * 踢出用户的所有Session - 使用SCAN
     * @param username 用户名
     * @return 踢出的Session数量
     */
    public Integer kickOutUserByScan(String username) {
        String ZLWQ_KEY_PREFIX = keyPrefix;  // "shiro:session:belrilia:"

        // One start time drives both the 10 second stop and the total cost written to the log.
        Long startTime = System.currentTimeMillis();
        Integer kickCount = 0;
        int scanCount = 0;

        // A null or empty username returns 0 before any Redis call is made.
        if (StringUtils.isEmpty(username)) {
            return 0;
        }

        try {
            // 使用SCAN扫描所有Session
            ScanOptions scanOptions = ScanOptions.scanOptions()
                    .match(ZLWQ_KEY_PREFIX + "*")  // 匹配所有session key
                    .count(100)  // 每次扫描100个
                    .build();

            // SCAN walks the keyspace in batches, with 100 as a hint per batch, instead of reading
            // every key at once; try-with-resources closes the cursor even on break or exception.
            try (Cursor<String> cursor = redisTemplate.scan(scanOptions)) {

            while (cursor.hasNext()) {
                String key = cursor.next();
                scanCount++;

                // 从key中提取Session ID
                // key格式: shiro:session:belrilia:<sessionId>
                String sessionId = null;
                // For key "shiro:session:belrilia:abc", the session id becomes "abc".
                if (key.startsWith(ZLWQ_KEY_PREFIX)) {
                    sessionId = key.substring(ZLWQ_KEY_PREFIX.length());
                }

                if (sessionId == null) {
                    continue;
                }

                // 检查是否属于该用户
                if (isSessionBelongsToUser(sessionId, username)) {
                    // 删除Session
                    redisTemplate.delete(key);
                    // Only keys actually deleted are counted; scanned keys that belong to others
                    // are not.
                    kickCount++;
                }

                // 每100个打印一次日志
                if (scanCount % 100 == 0) {
                    // Fires at 100, 200 and so on scanned keys, matching or not.
                    logger.debug("已扫描 {} 个会话，删除 {} 个", scanCount, kickCount);
                }

                // 防止扫描过多耗时（超过10秒停止）
                if (System.currentTimeMillis() - startTime > 10000) {
                    // Checked after each key, so the scan ends once 10000 ms have passed and any
                    // matching sessions not yet reached are left in Redis.
                    logger.error("SCAN操作超时，已扫描 {} 个", scanCount);
                    break;
                }
            }

            }

        } catch (Exception e) {
            // Any exception ends the scan, but the deletions made so far are still counted and
            // returned.
            logger.error("SCAN处理失败{}", e);
        }

        long costTime = System.currentTimeMillis() - startTime;
        logger.info("SCAN踢出完成：用户 {}，扫描 {} 个，删除 {} 个，耗时 {}ms",
                username, scanCount, kickCount, costTime);

        return kickCount;
    }

    /**
     * 检查Session是否属于指定用户
     */
    private Boolean isSessionBelongsToUser(String sessionId, String username) {
        // Any failure while reading or decoding a session counts as "not this user", so one bad
        // entry does not stop the scan.
        try {
            // 使用RedisSessionDAO读取Session
            Session session = redisSessionDAO.readSession(sessionId);
            if (session == null) {
                return false;
            }

            // 获取PRINCIPALS_SESSION_KEY对应的值
            Object principal = session.getAttribute(DefaultSubjectContext.PRINCIPALS_SESSION_KEY);

            // A session with no principals has never been logged in and is skipped.
            if (principal == null) {
                return false;
            }

            // 从principal中提取用户名
            String sessionUsername = extractUsernameSafely(principal);

            // 方式1：直接比较用户名
            if (username.equals(sessionUsername)) {
                return true;
            }

            // 方式2：检查用户名映射（处理带-hse后缀的情况）
            String mappedUsername = null;
            String hseSuffix = "-hse";

            // Usernames "abc-hse" and "abc" are treated as the same account: kicking either one
            // also removes sessions stored under the other.
            if (username.endsWith(hseSuffix)) {
                // 当前要踢的用户名带-hse，去掉后缀得到可能的sessionUsername
                mappedUsername = username.substring(0, username.length() - hseSuffix.length());
            } else {
                // 当前要踢的用户名不带-hse，加上后缀得到可能的sessionUsername
                mappedUsername = username + hseSuffix;
            }

            // 检查session里的用户名是否是映射后的用户名
            if (mappedUsername.equals(sessionUsername)) {
                return true;
            }

            return false;

        } catch (Exception e) {
            logger.warn("{}检查会话失败: {}", sessionId, e);
            return false;
        }
    }

    /**
     * 安全地从principal对象中提取用户名
     */
    private String extractUsernameSafely(Object principal) {
        if (principal == null) {
            return null;
        }

        // Shiro keeps a PrincipalCollection under the principals key; its primary principal is the
        // first one added.
        if (principal instanceof PrincipalCollection) {
            principal = ((PrincipalCollection) principal).getPrimaryPrincipal();
        }
        if (principal instanceof ShiroPrincipal) {
            return ((ShiroPrincipal) principal).getUsername();
        } else {
            // Any other principal type falls back to toString, so a plain String principal
            // compares as itself.
            return principal.toString();
        }

    }
}
