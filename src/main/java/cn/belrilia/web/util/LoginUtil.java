/*
 * Keeps login failure counts and login captcha codes in Redis. Failure counts are keyed by a
 * prefix plus the username; captcha and mobile codes are keyed by a prefix plus the current Shiro
 * session id. Every static method shares one Redis client, which is fetched lazily from the Spring
 * context on first use. A login flow stores a captcha with setLoginCaptcha and then checks it once
 * with validate, which deletes it whatever the outcome. It records failures through
 * isValidateCodeLogin, whose boolean says whether the count has reached the configured threshold.
 */
package cn.belrilia.web.util;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.SpringContextHolder;

import jakarta.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;

@Slf4j
public class LoginUtil {

    private static final String cachekey_loginFailMap = "loginFailMap";
    public static final String cachekey_loginCaptcha = "login_captcha";
    private static final String cachekey_MobileLoginVcode = "login_mobilevcode";
    /**
     * volatile so that the double-checked initialisation in getRedisClient never lets another
     * thread see a half-published reference.
     */
    private volatile static RedisClient redisClient = null;

    public static RedisClient getRedisClient() {
        if (redisClient == null) {
            synchronized (RedisClient.class) {
                // Second check inside the lock stops two threads that both passed the outer check
                // from each fetching the bean.
                if (redisClient == null) {
                    redisClient = SpringContextHolder.getBean(RedisClient.class);
                }
            }
        }
        return redisClient;
    }

    /**
     * 记录或清除登录失败次数，并判断是否需要验证码登录
     * @param useruame 前台登录用户
     * @param isFail 登录是否失败
     * @param clean 是否清除失败次数
     * @return
     */
    public static boolean isValidateCodeLogin(String useruame, boolean isFail, boolean clean) {
        // A missing key means no failure in the last five minutes, or the key was cleaned, so it
        // counts as zero.
        Integer loginFailNum = (Integer) getRedisClient().get(cachekey_loginFailMap + ":" + useruame);
        if (loginFailNum == null) {
            loginFailNum = 0;
        }
        if (isFail) {
            loginFailNum = loginFailNum + 1;
            // Each failure rewrites the key with a fresh 300-second expiry, so the count only
            // lapses five minutes after the latest failure, not the first.
            getRedisClient().set(cachekey_loginFailMap + ":" + useruame, loginFailNum, 60 * 5);
        }
        // Runs after the increment, and the return below still uses the local count, so isFail and
        // clean together report the incremented count even though the key is gone.
        if (clean) {
            getRedisClient().del(new String[]{cachekey_loginFailMap + ":" + useruame});

        }
        // Example with a configured count of 3: failures one and two return false, the third
        // returns true. A missing or non-numeric config value throws NumberFormatException.
        return loginFailNum >= Integer.valueOf(AppConfigHolder.getConfig("ehcache.loginFailCount")).intValue();
    }

    /**
     * 根据用户名返回登录失败的次数
     * @param useruame
     * @return
     */
    public static boolean isValidateCodeLoginFail(String useruame) {
        // Same threshold test as isValidateCodeLogin, but read-only: the stored count is never
        // changed.
        Integer loginFailNum = (Integer) getRedisClient().get(cachekey_loginFailMap + ":" + useruame);
        if (loginFailNum == null) {
            loginFailNum = 0;
        }
        return loginFailNum >= Integer.valueOf(AppConfigHolder.getConfig("ehcache.loginFailCount")).intValue();
    }

    /*
     * 获得当前登录验证码
     */
    public static String getLoginCaptcha() {
        // Returns null once the 60-second entry has expired or validate has already consumed it.
        return (String) getRedisClient().get(cachekey_loginCaptcha + ":" + SecurityUtils.getSubject().getSession().getId());
    }

    /*
     * 保存当前登录验证码
     */
    public static void setLoginCaptcha(String captcha) {
        Session session = SecurityUtils.getSubject().getSession();
        if (session != null) {
            // The captcha lives for 60 seconds under the session id, so it must be validated
            // within that window and in the same session.
            getRedisClient().set(cachekey_loginCaptcha + ":" + session.getId(), captcha, 60);
        } else {
            log.error("还没有创建好会话信息?...");
        }

    }

    protected static final String superCode = "supercode";

    /***
     * 验证码验证
     * @param request
     * @param validateCode
     * @return
     */
    public static boolean validate(HttpServletRequest request, String validateCode) {
        // The stored code is read before it is deleted, which makes each captcha single-use: a
        // second validate in the same session compares against null and fails.
        String code = getLoginCaptcha();
        getRedisClient().del(new String[]{cachekey_loginCaptcha + ":" + SecurityUtils.getSubject().getSession().getId()});

        /**
         * 删除failMap
         */
        getRedisClient().del(new String[]{cachekey_loginFailMap + ":" + SecurityUtils.getSubject().getSession().getId()});
        // Only the submitted value is upper-cased, so a match needs the stored captcha to be upper
        // case. A null validateCode throws NullPointerException.
        boolean result = validateCode.toUpperCase().equals(code);
        if (!result) {
            log.error("验证码错误日志记录：code:{},validateCode:{} , sessionId:{}", code, validateCode,
                    SecurityUtils.getSubject().getSession().getId());
        }
        return result;
    }

    /**
     * 手机登录验证码
     * @param validateCode
     * @return
     */
    public static boolean validateMobileLoginVcode(String validateCode) {
        // Unlike validate, the stored code is not deleted and the comparison is case-sensitive, so
        // the same code can be checked again until its Redis entry goes away.
        String vcode = (String) getRedisClient().get(cachekey_MobileLoginVcode + ":" + SecurityUtils.getSubject().getSession().getId());
        return validateCode.equals(vcode);
    }
}
