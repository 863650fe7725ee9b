/*
 * Wraps the rest of the filter chain so that any IOException, ServletException or unchecked
 * exception thrown while it runs, view rendering included, is logged with the request URI and then
 * rethrown unchanged.
 */
package cn.belrilia.web.common.filter;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

import lombok.extern.slf4j.Slf4j;

/**
 * JSP 异常日志：记录视图渲染时抛出的异常后继续抛出
 */
@Slf4j
public class ResourceErrorFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        try {
            chain.doFilter(request, response);
        } catch (IOException | ServletException | RuntimeException e) {
            log.error("页面处理异常：请求URI[{}]", ((HttpServletRequest) request).getRequestURI(), e);
            // Rethrowing the same exception leaves the container's normal error handling in
            // charge; this filter only adds the log entry.
            throw e;
        }
    }
}
