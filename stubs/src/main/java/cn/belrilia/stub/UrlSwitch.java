// Shared by the common-library filter and interceptor stand-ins: an on/off switch with excluded Ant paths.
package cn.belrilia.stub;

import jakarta.servlet.http.HttpServletRequest;
import java.util.Arrays;
import org.springframework.util.AntPathMatcher;

/** 开关 + 排除路径（逗号分隔的 Ant 路径） */
public final class UrlSwitch {

    private static final AntPathMatcher MATCHER = new AntPathMatcher();
    private final boolean enabled;
    private final String[] excludeUrls;

    public UrlSwitch(Boolean enabled, String excludeUrls) {
        this.enabled = Boolean.TRUE.equals(enabled);
        this.excludeUrls = excludeUrls == null || excludeUrls.isBlank() ? new String[0] : excludeUrls.trim().split("\\s*,\\s*");
    }

    /** 开启且请求路径不在排除列表中 */
    public boolean appliesTo(HttpServletRequest request) {
        String path = request.getRequestURI().substring(request.getContextPath().length());
        return enabled && Arrays.stream(excludeUrls).noneMatch(p -> MATCHER.match(p, path));
    }
}
