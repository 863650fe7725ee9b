// Stand-in for cn.belrilia.common.util.limit.LoginLimitUtil, absent outside code; only the members the web module uses.
package cn.belrilia.common.util.limit;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.ServletUtils;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.common.util.StringUtils;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import org.redisson.api.RAtomicLong;
import org.redisson.api.RedissonClient;

import java.time.Duration;

/**
 * 登录限流：同一来源地址每分钟最多 LIMIT 次登录提交（计数存 Redis）
 */
public class LoginLimitUtil {

    private static final String KEY = "login_rate_limit:";
    private static final long LIMIT = 20;
    private static final Duration WINDOW = Duration.ofSeconds(60);

    /** 未超限返回 true；超限时写出失败 JSON（HTTP 429）并返回 false */
    public static Boolean loginRateLimit(ServletRequest request, ServletResponse response) {
        String ip = StringUtils.getRemoteAddr((HttpServletRequest) request);
        RAtomicLong counter = SpringContextHolder.getBean(RedissonClient.class).getAtomicLong(KEY + ip);
        long count = counter.incrementAndGet();
        if (count == 1) {
            counter.expire(WINDOW);
        }
        if (count <= LIMIT) {
            return true;
        }
        HttpServletResponse res = (HttpServletResponse) response;
        res.setStatus(429);
        res.setContentType("application/json;charset=UTF-8");
        ServletUtils.renderString(res, JsonMapper.toJsonString(ResponseData.fail("登录过于频繁，请稍后再试")));
        return false;
    }
}
