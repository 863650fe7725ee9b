// Stand-in for cn.belrilia.common.filter.SqlInjectFilter, absent outside code; only the members the web module uses.
package cn.belrilia.common.filter;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.ServletUtils;
import cn.belrilia.common.util.StringUtils;
import jakarta.servlet.*;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import org.springframework.util.AntPathMatcher;

import java.io.IOException;
import java.util.Arrays;

/**
 * SQL 注入过滤：请求参数含注入特征时以 HTTP 400 拒绝（excludeUrls 为逗号分隔的 Ant 路径）
 */
public class SqlInjectFilter implements Filter {

    private static final AntPathMatcher MATCHER = new AntPathMatcher();
    private final boolean enabled;
    private final String[] excludeUrls;

    public SqlInjectFilter(Boolean enabled, String excludeUrls) {
        this.enabled = Boolean.TRUE.equals(enabled);
        this.excludeUrls = excludeUrls == null || excludeUrls.isBlank() ? new String[0] : excludeUrls.trim().split("\\s*,\\s*");
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest req = (HttpServletRequest) request;
        String path = req.getRequestURI().substring(req.getContextPath().length());
        boolean check = enabled && Arrays.stream(excludeUrls).noneMatch(p -> MATCHER.match(p, path));
        if (check && req.getParameterMap().values().stream().flatMap(Arrays::stream).anyMatch(StringUtils::sql_inj)) {
            HttpServletResponse res = (HttpServletResponse) response;
            res.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            ServletUtils.renderString(res, JsonMapper.toJsonString(ResponseData.fail("请求参数含有非法字符")));
            return;
        }
        chain.doFilter(request, response);
    }
}
