/*
 * Boots the Spring Boot application. @EnableDubbo turns on Dubbo processing, so the
 * @DubboReference fields in other beans are filled with remote service proxies.
 */
package cn.belrilia.web;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@EnableDubbo
@SpringBootApplication
public class BelriliaWebApplication {

    public static void main(String[] args) {
        SpringApplication.run(BelriliaWebApplication.class, args);
    }
}
