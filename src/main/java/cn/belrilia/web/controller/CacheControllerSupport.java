/*
 * Gives controllers a read-through Redis cache. getCacheData looks up cacheName:key, and on a miss
 * takes a Redisson lock on that key, checks the cache again, runs the supplier and stores any
 * non-null result. The stored expiry is the base time plus either a given extra or a random one.
 * The shorter overloads fill in the configured default expiry, 1800 seconds unless set, and a
 * random extra.
 */
package cn.belrilia.web.controller;

import cn.belrilia.common.framework.redis.RedisClient;

import java.util.Random;
import java.util.function.Supplier;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.time.StopWatch;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * 提供spring controller支持redis缓存
 */
public abstract class CacheControllerSupport extends ControllerSupport {
	protected final Logger logger = LoggerFactory.getLogger(getClass());
	@Value("${defaultExpireSec:1800}")
	private  Integer expireSec;
	@Value("${pagecount.cachetime:120}")
	public  Integer pageCountCacheTime;

	
	@Autowired
    protected RedisClient redisClient;

	private String getCacheKey(String cacheName, String key) {
		return cacheName + ":" + key;
	}

	/**
	 * 构建缓存key的方法
	 *
	 * @param objs
	 * @return
	 */
	public String generateCacheKey(Object... objs) {
		// Each non-null argument is appended followed by a colon, so ("a", null, 5) gives "a:5:";
		// null or no arguments give an empty string.
		if(ArrayUtils.isNotEmpty(objs)) {
			StringBuffer sb = new StringBuffer();
			for(Object obj : objs) {
				if (obj != null){
					sb.append(obj.toString() + ":");
				}
			}
			return sb.toString();
		}
		return "";
	}

	/**
	 * 获取缓存数据
	 * 
	 * @param cacheName
	 *            缓存名
	 * @param key
	 *            数据key
	 * @param function
	 *            数据加载的函数
	 * @param <T>
	 *            泛型
	 * @return 数据对象
	 */
	public <T> T getCacheData(String cacheName, String key, Supplier<T> function) {
		return getCacheData(cacheName, key, function, expireSec, null);
	}

	/**
	 * 获取缓存数据
	 * 
	 * @param cacheName
	 *            缓存名
	 * @param key
	 *            数据key
	 * @param function
	 *            数据加载的函数
	 * @param inexpireSec
	 *            过期时间
	 * @param <T>
	 *            泛型
	 * @return 数据对象
	 */
	public <T> T getCacheData(String cacheName, String key, Supplier<T> function, int inexpireSec) {
		return getCacheData(cacheName, key, function, inexpireSec, null);
	}

	/**
	 *
	 * @param cacheName
	 *            缓存名
	 * @param key
	 *            数据key
	 * @param function
	 *            数据加载的函数
	 * @param inexpireSec
	 *            过期时间
	 * @param randSec 随机时间参数
	 * @param <T> 泛型
	 * @return
	 */
	public <T> T getCacheData(String cacheName, String key, Supplier<T> function, int inexpireSec, Integer randSec) {
		String cacheKey = getCacheKey(cacheName, key);
		Object o = redisClient.get(cacheKey);
		if (o == null) {
			// The lock name is the cache key plus ":lock", so only callers loading the same entry
			// wait on each other.
			RLock lock = redissonClient.getLock(cacheKey + ":lock");
			lock.lock();
			try {
				logger.info("当前进入的锁对象：{}", lock.toString());
				// 再次获取缓存值
				Object o2 = redisClient.get(cacheKey);
				// Checking again inside the lock lets a thread that waited reuse the value the
				// lock holder just stored, instead of running the supplier a second time.
				if (o2 != null) {
					return (T) o2;
				}
				// 生成随机过期时间
				int randSecTemp = 0;
				if(randSec == null) {
					Random random = new Random();
					// nextInt(300) adds 0 to 299 seconds so entries written together do not all
					// expire at once; for example, the default 1800 plus a draw of 120 is stored
					// for 1920 seconds.
					randSecTemp = random.nextInt(300);
				} else {
					randSecTemp = randSec;
				}
				// 调用函数获取数据
				StopWatch stopWatch = new StopWatch();
				stopWatch.start();
				T t = function.get();
				stopWatch.stop();
				logger.info("缓存中找不到数据： cacheName:{},  key:{}, 数据加载耗时：{}ms", cacheName, key, stopWatch.getTime());
				// 存储到redis
				if (t != null) {
					redisClient.set(cacheKey, t, inexpireSec + randSecTemp);
				}
				return t;
			}catch(Exception e){
				logger.error("缓存发生错误", e);
				// Runtime exceptions are rethrown unchanged after logging, and checked ones are
				// wrapped in IllegalStateException.
				if (e instanceof RuntimeException) {
					throw (RuntimeException) e;
				}
				throw new IllegalStateException(e);
			} finally {
				// This ownership check stops unlock from throwing when this thread no longer holds
				// the lock.
				if (lock.isHeldByCurrentThread()) {
					lock.unlock();
				}
			}
		}
		return (T) o;
    }
}
