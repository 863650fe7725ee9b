/*
 * Registers SpringContextHolder as a Spring-managed bean. @SpringBootConfiguration behaves here
 * like @Configuration.
 */
package cn.belrilia.web.config;

import cn.belrilia.common.util.SpringContextHolder;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.context.annotation.Bean;

/**
 * 自定义组件配置
 */
@SpringBootConfiguration
public class CustomComponentConfig {

    @Bean
    public SpringContextHolder springContextHolder() {
        return new SpringContextHolder();
    }
}
