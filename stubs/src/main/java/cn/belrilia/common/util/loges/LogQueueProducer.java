// Stand-in for cn.belrilia.common.util.loges.LogQueueProducer, absent outside code; only the members the web module uses.
package cn.belrilia.common.util.loges;

import lombok.extern.slf4j.Slf4j;
import org.redisson.api.RedissonClient;
import org.redisson.codec.SerializationCodec;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.util.List;

/**
 * 请求日志生产者：按批（至多 500 条）推入 Redis 队列，供日志中心消费
 */
@Slf4j
@Component
public class LogQueueProducer {

    public static final String QUEUE = "web:request:log:queue";
    private static final int BATCH_SIZE = 500;

    @Autowired
    private RedissonClient redissonClient;

    public void addLogs(List<SysRequestLog> logs) {
        for (int i = 0; i < logs.size(); i += BATCH_SIZE) {
            List<SysRequestLog> batch = logs.subList(i, Math.min(logs.size(), i + BATCH_SIZE));
            redissonClient.<SysRequestLog>getQueue(QUEUE, new SerializationCodec()).addAll(batch);
            log.debug("请求日志入队 {} 条", batch.size());
        }
    }
}
