// Stand-in for cn.belrilia.common.filter.SqlInjectFilter, absent outside code; only the members the web module uses.
package cn.belrilia.common.filter;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.ServletUtils;
import cn.belrilia.common.util.StringUtils;
import jakarta.servlet.*;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import cn.belrilia.stub.UrlSwitch;

import java.io.IOException;
import java.util.Arrays;

/**
 * SQL 注入过滤：请求参数含注入特征时以 HTTP 400 拒绝（excludeUrls 为逗号分隔的 Ant 路径）
 */
public class SqlInjectFilter implements Filter {

    private final UrlSwitch urlSwitch;

    public SqlInjectFilter(Boolean enabled, String excludeUrls) {
        this.urlSwitch = new UrlSwitch(enabled, excludeUrls);
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest req = (HttpServletRequest) request;
        if (urlSwitch.appliesTo(req) && req.getParameterMap().values().stream().flatMap(Arrays::stream).anyMatch(StringUtils::sql_inj)) {
            HttpServletResponse res = (HttpServletResponse) response;
            res.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            ServletUtils.renderString(res, JsonMapper.toJsonString(ResponseData.fail("请求参数含有非法字符")));
            return;
        }
        chain.doFilter(request, response);
    }
}
