// Stand-in for cn.belrilia.common.framework.web.repeatform.RepeatUrlFormInterceptor, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework.web.repeatform;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.ServletUtils;
import cn.belrilia.common.util.SpringContextHolder;
import cn.hutool.core.date.DateUtil;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;
import org.redisson.api.RedissonClient;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;

/**
 * 系统维护跳转与表单防重：
 * 维护开启且当前时间在 [start, end]（yyyy-MM-dd HH:mm:ss）内时，页面请求重定向到 jumpUrl；
 * 标注 @RepeatUrlFormData 的方法，同一会话、同一地址、参数与 JSON 请求体 3 秒内的重复提交被拒绝（标记存 Redis）。
 */
public class RepeatUrlFormInterceptor implements HandlerInterceptor {

    private static final Duration REPEAT_WINDOW = Duration.ofSeconds(3);
    private final boolean maintainEnable;
    private final Date maintainStart;
    private final Date maintainEnd;
    private final String maintainJumpUrl;

    public RepeatUrlFormInterceptor(Boolean maintainEnable, String maintainStart, String maintainEnd, String maintainJumpUrl) {
        this.maintainEnable = Boolean.TRUE.equals(maintainEnable);
        this.maintainStart = this.maintainEnable ? DateUtil.parseDateTime(maintainStart) : null;
        this.maintainEnd = this.maintainEnable ? DateUtil.parseDateTime(maintainEnd) : null;
        this.maintainJumpUrl = maintainJumpUrl;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws IOException {
        if (!(handler instanceof HandlerMethod method)) {
            return true;
        }
        Date now = new Date();
        if (maintainEnable && !now.before(maintainStart) && !now.after(maintainEnd)) {
            response.sendRedirect(maintainJumpUrl);
            return false;
        }
        if (!method.hasMethodAnnotation(RepeatUrlFormData.class)) {
            return true;
        }
        // JSON 请求体经 RepeatableBodyFilter 可重复读，一并计入
        String body = String.valueOf(request.getContentType()).contains("json") ? IOUtils.toString(request.getInputStream(), StandardCharsets.UTF_8) : "";
        String key = "repeat_form:" + request.getSession().getId() + ":"
                + DigestUtils.md5Hex(request.getRequestURI() + JsonMapper.toJsonString(request.getParameterMap()) + body);
        if (SpringContextHolder.getBean(RedissonClient.class).getBucket(key).setIfAbsent("1", REPEAT_WINDOW)) {
            return true;
        }
        ServletUtils.renderString(response, JsonMapper.toJsonString(ResponseData.fail("请勿重复提交")));
        return false;
    }
}
