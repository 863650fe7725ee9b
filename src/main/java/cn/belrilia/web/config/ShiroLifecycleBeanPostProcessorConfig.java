/*
 * Registers Shiro's LifecycleBeanPostProcessor, which calls init and destroy on Shiro beans
 * implementing Initializable or Destroyable. Declaring it in a class without injected fields keeps
 * such fields from being resolved early.
 */
package cn.belrilia.web.config;

import org.apache.shiro.spring.LifecycleBeanPostProcessor;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@AutoConfigureAfter(ShiroLifecycleBeanPostProcessorConfig.class)
public class ShiroLifecycleBeanPostProcessorConfig {
    @Bean(name = "lifecycleBeanPostProcessor")
    public LifecycleBeanPostProcessor getLifecycleBeanPostProcessor(){
        return new LifecycleBeanPostProcessor();
    }
}
