// Stand-in for cn.belrilia.common.framework.redis.RedisClient, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework.redis;

import org.redisson.api.RBucket;
import org.redisson.api.RedissonClient;
import org.redisson.codec.SerializationCodec;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.util.concurrent.TimeUnit;

/**
 * Redis 操作（经 Redisson，值以 Java 序列化保存）
 */
@Component
public class RedisClient {

    private static final SerializationCodec CODEC = new SerializationCodec();

    @Autowired
    private RedissonClient redissonClient;

    private <T> RBucket<T> bucket(String key) {
        return redissonClient.getBucket(key, CODEC);
    }

    public Object get(String key) {
        return bucket(key).get();
    }

    /** 存值，time 秒后过期（time<=0 不过期） */
    public boolean set(String key, Object value, long time) {
        return set(key, value, time, TimeUnit.SECONDS);
    }

    public boolean set(String key, Object value, long time, TimeUnit unit) {
        if (time > 0) {
            bucket(key).set(value, time, unit);
        } else {
            bucket(key).set(value);
        }
        return true;
    }

    /** 删除一个或多个键 */
    public long del(String... keys) {
        return redissonClient.getKeys().delete(keys);
    }

    /** 计数器加 delta（与 RAtomicLong 同一存储格式） */
    public long incr(String key, long delta) {
        return redissonClient.getAtomicLong(key).addAndGet(delta);
    }

    /** 缓存读取：region:key 无值时由 loader 取值并缓存 seconds 秒 */
    public Object get(String region, String key, long seconds, java.util.function.Supplier<Object> loader) {
        String k = region + ":" + key;
        Object v = get(k);
        if (v == null && (v = loader.get()) != null) {
            set(k, v, seconds);
        }
        return v;
    }
}
