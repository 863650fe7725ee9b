/*
 * Registers three servlet filters on every URL, run in order 1 to 3: XSS filtering, then
 * SQL-injection filtering, then ResourceErrorFilter. The first two each take an on/off flag and an
 * exclude-URL string from optional properties, and the flag defaults to enabled.
 */
package cn.belrilia.web.config;

import cn.belrilia.common.filter.SqlInjectFilter;
import cn.belrilia.common.filter.XssFilter;
import cn.belrilia.web.common.filter.ResourceErrorFilter;

import jakarta.servlet.DispatcherType;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 过滤器配置文件
 */
@Configuration
public class FilterConfig {

    /**
     * 是否开启Xss过滤器
     */
    @Value("${xss.enabled:true}")
    private Boolean xssEnabled;
    /**
     * 不过滤URL（ps: 墙裂不推荐这样设置，这样将丧失Xss安全不全隐患）
     */
    @Value("${xss.excludeUrls:}")
    private String xssExcludeUrls;
    /**
     * 是否开启SqlInject过滤器
     */
    @Value("${sqlInject.enabled:true}")
    private Boolean sqlEnabled;
    /**
     * 不过滤URL（ps: 墙裂不推荐这样设置，这样将丧失Sql注入安全不全隐患）
     */
    @Value("${sqlInject.excludeUrls:}")
    private String sqlExcludeUrls;


    /**
     * 跨站点脚本攻击漏洞
     *
     * @return xss过滤器
     */
    @Bean
    public FilterRegistrationBean<XssFilter> XssFilter() {
        FilterRegistrationBean<XssFilter> bean = new FilterRegistrationBean<>();
        // The exclude string defaults to empty when xss.excludeUrls is unset, and XssFilter itself
        // decides how to read it.
        bean.setFilter(new XssFilter(xssEnabled, xssExcludeUrls));
        bean.addUrlPatterns("/*");
        // A lower order runs earlier, so the XSS check sees each request before the SQL-injection
        // check does.
        bean.setOrder(1);
        bean.setName("XssFilter");
        return bean;
    }

    /**
     * Sql注入注入漏洞
     *
     * @return sql注入过滤器
     */
    @Bean
    public FilterRegistrationBean<SqlInjectFilter> SqlInjectFilter() {
        FilterRegistrationBean<SqlInjectFilter> bean = new FilterRegistrationBean<>();
        // Same defaults as the XSS filter: it stays on unless sqlInject.enabled is set to false.
        bean.setFilter(new SqlInjectFilter(sqlEnabled, sqlExcludeUrls));
        bean.addUrlPatterns("/*");
        bean.setOrder(2);
        bean.setName("SqlInjectFilter");
        return bean;
    }

    /**
     * 在web.xml、shiro 中无法取到jsp抛出的异常
     * 添加此过滤器作用：当jsp抛出异常时，此中间件可以监听到
     *
     * @return
     */
    @Bean
    public FilterRegistrationBean<ResourceErrorFilter> getJspErrorLogFilter() {
        FilterRegistrationBean<ResourceErrorFilter> bean = new FilterRegistrationBean();
        // Limiting the filter to REQUEST means forwards, includes and error dispatches skip it,
        // and only the initial client request passes through.
        bean.setDispatcherTypes(DispatcherType.REQUEST);
        bean.setFilter(new ResourceErrorFilter());
        bean.addUrlPatterns("/*");
        bean.setOrder(3);
        // Each of the three registrations has its own name so that all three are registered
        // separately.
        bean.setName("resourceErrorFilter");
        return bean;
    }
}
