// Stand-in wiring for the back-end servers: exports every service stand-in in this JVM and loads the seed data.
package cn.belrilia.stub;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import org.apache.dubbo.config.spring.context.annotation.DubboComponentScan;
import org.apache.dubbo.config.spring.util.DubboBeanUtils;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Bean;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.Ordered;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/** 后端服务替身：同一 JVM 内以 Dubbo injvm 暴露，启动时载入 stub-data/*.json */
@AutoConfiguration
@DubboComponentScan(basePackages = {"cn.belrilia.modules", "cn.belrilia.fwgj", "cn.belrilia.township", "cn.belrilia.services", "cn.belrilia.wqyy", "cn.belrilia.radiationTraining"})
public class StubAutoConfiguration {

    public StubAutoConfiguration() throws Exception {
        seed();
    }

    /** 后端服务在 web 层监听器（如 MessageInit）调用之前暴露，如同独立运行的服务端 */
    @Bean
    public StubServicesExporter stubServicesExporter() {
        return new StubServicesExporter();
    }

    static class StubServicesExporter implements ApplicationListener<ContextRefreshedEvent>, Ordered {
        @Override
        public void onApplicationEvent(ContextRefreshedEvent event) {
            DubboBeanUtils.getModuleModel(event.getApplicationContext().getAutowireCapableBeanFactory()).getDeployer().start();
        }

        @Override
        public int getOrder() {
            return Ordered.HIGHEST_PRECEDENCE;
        }
    }

    /** 载入种子数据：{"实体类全名": [ {...}, ... ]} */
    public static synchronized void seed() throws Exception {
        MemoryStore.clear();
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .setDateFormat(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        mapper.findAndRegisterModules();
        // 种子中的 LocalDateTime 与 Date 同写 "yyyy-MM-dd HH:mm:ss"（也接受 ISO 形式与只有日期）
        mapper.registerModule(new com.fasterxml.jackson.databind.module.SimpleModule().addDeserializer(java.time.LocalDateTime.class,
                new com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer(new java.time.format.DateTimeFormatterBuilder()
                        .appendPattern("yyyy-MM-dd[['T'][' ']HH:mm[:ss]]").parseDefaulting(java.time.temporal.ChronoField.HOUR_OF_DAY, 0).toFormatter())));
        for (Resource res : new PathMatchingResourcePatternResolver().getResources("classpath*:stub-data/*.json")) {
            JsonNode root;
            try (InputStream in = res.getInputStream()) {
                root = mapper.readTree(in);
            }
            for (Iterator<Map.Entry<String, JsonNode>> it = root.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                Class<?> type = Class.forName(e.getKey());
                for (JsonNode row : e.getValue()) {
                    MemoryStore.load(mapper.treeToValue(row, type));
                }
            }
        }
    }
}
