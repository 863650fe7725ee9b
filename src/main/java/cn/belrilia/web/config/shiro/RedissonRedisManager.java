/*
 * Backs the Shiro Redis cache with Redisson. Each byte-array key is decoded as UTF-8 into a Redis
 * key name. Values are stored and read as raw bytes through a bucket using ByteArrayCodec, so no
 * serialization happens here. Pattern lookups go through RKeys and return matching names
 * re-encoded as UTF-8 bytes. Any failure is wrapped in a Shiro CacheException.
 */
package cn.belrilia.web.config.shiro;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.shiro.cache.CacheException;
import org.crazycake.shiro.IRedisManager;
import org.redisson.api.RBucket;
import org.redisson.api.RKeys;
import org.redisson.api.RedissonClient;
import org.redisson.client.codec.ByteArrayCodec;

public class RedissonRedisManager implements IRedisManager {

  private final RedissonClient redissonClient;

  public RedissonRedisManager(RedissonClient redissonClient) {
    this.redissonClient = redissonClient;
  }

  @Override
  public byte[] get(byte[] key) throws CacheException {
    try {
      // Keys reach Redis as UTF-8 strings, and the byte codec returns exactly the bytes that were
      // stored; get yields null when the key is absent.
      RBucket<byte[]> bucket = redissonClient.getBucket(
          new String(key, StandardCharsets.UTF_8),
          ByteArrayCodec.INSTANCE); // 使用字节数组编码器
      return bucket.get();
    } catch (Exception e) {
      throw new CacheException("从redis获取值失败", e);
    }
  }

  @Override
  public byte[] set(byte[] key, byte[] value, int expireTime) throws CacheException {
    try {
      RBucket<byte[]> bucket = redissonClient.getBucket(
          new String(key, StandardCharsets.UTF_8),
          ByteArrayCodec.INSTANCE);
      // A positive expireTime sets a TTL in seconds, so 1800 keeps the entry for 30 minutes; zero
      // or a negative value stores it with no expiry.
      if (expireTime > 0) {
        bucket.set(value, expireTime, TimeUnit.SECONDS);
      } else {
        bucket.set(value);
      }
      // Returns the same array it was given, not a value read back from Redis.
      return value;
    } catch (Exception e) {
      throw new CacheException("将值设置到redis失败", e);
    }
  }

  @Override
  public void del(byte[] key) throws CacheException {
    try {
      RBucket<byte[]> bucket = redissonClient.getBucket(
          new String(key, StandardCharsets.UTF_8),
          ByteArrayCodec.INSTANCE);
      bucket.delete();
    } catch (Exception e) {
      throw new CacheException("从redis中删除key失败", e);
    }
  }

  @Override
  public Long dbSize(byte[] pattern) {
    try {
      // 使用RKeys对象获取key
      RKeys keys = redissonClient.getKeys();
      // 获取匹配模式的key数量
      long count = 0;
      // Counts by walking every key that matches the pattern, so the cost grows with the number of
      // matches.
      for (String ignored : keys.getKeysByPattern(new String(pattern, StandardCharsets.UTF_8))) {
        count++;
      }
      return count;
    } catch (Exception e) {
      throw new CacheException("获取redis数据库大小失败", e);
    }
  }

  @Override
  public Set<byte[]> keys(byte[] pattern) {
    try {
      // 使用RKeys对象获取key
      RKeys keys = redissonClient.getKeys();
      Iterable<String> stringKeys = keys.getKeysByPattern(new String(pattern, StandardCharsets.UTF_8));

      // Guards against a null iterable; a pattern with no matches otherwise yields an empty
      // HashSet.
      if (stringKeys == null) {
        return Collections.emptySet();
      }

      // 将字符串key转换为字节数组
      Set<byte[]> result = new HashSet<>();
      // Each matched name becomes a fresh UTF-8 byte array in the result.
      for (String key : stringKeys) {
        result.add(key.getBytes(StandardCharsets.UTF_8));
      }
      return result;
    } catch (Exception e) {
      throw new CacheException("获取key失败", e);
    }
  }
}
