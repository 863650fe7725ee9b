package cn.belrilia.web.config;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * ^_^ 线程池属性配置
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
@ConfigurationProperties
public class TaskExecutorProperties {


    /**
     * 线程池名称
     */
    @Value("${taskexecutor.thread_name_prefix}")
    private String threadNamePrefix;

    /**
     * 核心线程数
     */
    @Value("${taskexecutor.core_pool_size}")
    private int core_pool_size;

    /**
     * 最大线程数
     */
    @Value("${taskexecutor.max_pool_size}")
    private int max_pool_size;

    /**
     * 队列容量
     */
    @Value("${taskexecutor.queue_capacity}")
    private int queue_capacity;

    /**
     * 线程存活时间
     */
    @Value("${taskexecutor.keep_alive_seconds}")
    private int keep_alive_seconds;

}
