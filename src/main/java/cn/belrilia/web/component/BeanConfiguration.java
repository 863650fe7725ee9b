/*
 * Registers one shared ThreadPoolExecutor under the name commonThreadPoolExecutor. @Primary makes
 * it the one injected when a ThreadPoolExecutor is requested by type without a qualifier.
 */
package cn.belrilia.web.component;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * Bean配置
 */
@Configuration
public class BeanConfiguration {

    // 公共线程池
    @Bean(value = "commonThreadPoolExecutor")
    @Primary
    public ThreadPoolExecutor threadPoolExecutor() {
        // Extra threads beyond the 8 core ones start only after the 1000-slot queue is full, up to
        // 50 threads in all. With 50 busy and 1000 queued, the default AbortPolicy throws
        // RejectedExecutionException, and idle extra threads end after 1 minute.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(8, 50, 1, TimeUnit.MINUTES,
                new LinkedBlockingDeque<>(1000));
        return threadPoolExecutor;
    }
}
