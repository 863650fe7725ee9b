// Stand-in for cn.belrilia.common.filter.XssFilter, absent outside code; only the members the web module uses.
package cn.belrilia.common.filter;

import cn.hutool.http.HtmlUtil;
import jakarta.servlet.*;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletRequestWrapper;
import org.springframework.util.AntPathMatcher;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * XSS 过滤：清洗请求参数中的危险标签与脚本（excludeUrls 为逗号分隔的 Ant 路径）
 */
public class XssFilter implements Filter {

    private static final AntPathMatcher MATCHER = new AntPathMatcher();
    private final boolean enabled;
    private final String[] excludeUrls;

    public XssFilter(Boolean enabled, String excludeUrls) {
        this.enabled = Boolean.TRUE.equals(enabled);
        this.excludeUrls = excludeUrls == null || excludeUrls.isBlank() ? new String[0] : excludeUrls.trim().split("\\s*,\\s*");
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest req = (HttpServletRequest) request;
        String path = req.getRequestURI().substring(req.getContextPath().length());
        if (!enabled || Arrays.stream(excludeUrls).anyMatch(p -> MATCHER.match(p, path))) {
            chain.doFilter(request, response);
            return;
        }
        chain.doFilter(new HttpServletRequestWrapper(req) {
            @Override
            public String getParameter(String name) {
                return clean(super.getParameter(name));
            }

            @Override
            public String[] getParameterValues(String name) {
                String[] values = super.getParameterValues(name);
                return values == null ? null : Arrays.stream(values).map(XssFilter::clean).toArray(String[]::new);
            }

            @Override
            public Map<String, String[]> getParameterMap() {
                Map<String, String[]> map = new LinkedHashMap<>();
                super.getParameterMap().forEach((k, v) -> map.put(k, Arrays.stream(v).map(XssFilter::clean).toArray(String[]::new)));
                return map;
            }
        }, response);
    }

    private static String clean(String value) {
        return value != null && (value.indexOf('<') >= 0 || value.toLowerCase().contains("javascript:")) ? HtmlUtil.filter(value) : value;
    }
}
