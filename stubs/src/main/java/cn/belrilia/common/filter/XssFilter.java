// Stand-in for cn.belrilia.common.filter.XssFilter, absent outside code; only the members the web module uses.
package cn.belrilia.common.filter;

import cn.hutool.http.HtmlUtil;
import jakarta.servlet.*;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletRequestWrapper;
import cn.belrilia.stub.UrlSwitch;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * XSS 过滤：清洗请求参数中的危险标签与脚本（excludeUrls 为逗号分隔的 Ant 路径）
 */
public class XssFilter implements Filter {

    private final UrlSwitch urlSwitch;

    public XssFilter(Boolean enabled, String excludeUrls) {
        this.urlSwitch = new UrlSwitch(enabled, excludeUrls);
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest req = (HttpServletRequest) request;
        if (!urlSwitch.appliesTo(req)) {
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
