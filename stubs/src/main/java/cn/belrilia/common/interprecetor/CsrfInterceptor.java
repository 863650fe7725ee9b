// Stand-in for cn.belrilia.common.interprecetor.CsrfInterceptor, absent outside code; only the members the web module uses.
package cn.belrilia.common.interprecetor;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.ServletUtils;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import org.springframework.web.servlet.HandlerInterceptor;

import java.net.URI;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * CSRF 防护：修改类请求（POST/PUT/PATCH/DELETE）的 Origin/Referer 主机须为本站或 allowedDomains（逗号分隔）之一
 */
public class CsrfInterceptor implements HandlerInterceptor {

    private static final Set<String> UNSAFE = Set.of("POST", "PUT", "PATCH", "DELETE");
    private final boolean enabled;
    private final Set<String> allowedDomains;

    public CsrfInterceptor(Boolean enabled, String allowedDomains) {
        this.enabled = Boolean.TRUE.equals(enabled);
        this.allowedDomains = allowedDomains == null ? Set.of() : Arrays.stream(allowedDomains.split(","))
                .map(String::trim).filter(s -> !s.isEmpty()).map(String::toLowerCase).collect(Collectors.toSet());
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        if (!enabled || !UNSAFE.contains(request.getMethod())) {
            return true;
        }
        String source = request.getHeader("Origin");
        if (source == null || source.isEmpty() || "null".equals(source)) {
            source = request.getHeader("Referer");
        }
        if (source == null || source.isEmpty()) {
            return true;
        }
        String host;
        try {
            host = URI.create(source.trim()).getHost();
        } catch (IllegalArgumentException e) {
            host = null;
        }
        if (host != null && (host.equalsIgnoreCase(request.getServerName()) || allowedDomains.contains(host.toLowerCase()))) {
            return true;
        }
        response.setStatus(HttpServletResponse.SC_FORBIDDEN);
        ServletUtils.renderString(response, JsonMapper.toJsonString(ResponseData.fail("非法的跨站请求")));
        return false;
    }
}
