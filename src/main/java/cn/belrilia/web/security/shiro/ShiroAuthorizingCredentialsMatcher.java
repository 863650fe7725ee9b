/*
 * Extends Shiro's hashed credential check with a per-username attempt limit kept in Redis under
 * "belrilia-web" plus the MD5 hash of the username. Each call increments the stored count before
 * verifying the password. A match deletes the key. A mismatch stores the new count again.
 */
package cn.belrilia.web.security.shiro;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.passwordLog.Md5Utils;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.springframework.beans.factory.annotation.Autowired;

public class ShiroAuthorizingCredentialsMatcher extends HashedCredentialsMatcher {

	//重试次数
	private int retryCount = 3;

	//重试失败次数
	private int retryFailCount = 10;

	//密码重试缓存名称
	private String passwordRetryCacheName="passwordRetryCache";

	@Autowired
	private RedisClient redisClient;

    /**
     * Prints the Redis key that doCredentialsMatch would derive for two sample usernames.
     */
    public static void main(String[] args) {
		String keyName = "belrilia-web" + Md5Utils.hash("910000000000EXAMPLE");
		System.out.println(keyName);

		 keyName = "belrilia-web" + Md5Utils.hash("示例单位");
		System.out.println(keyName);
    }

	@Override
	public boolean doCredentialsMatch(AuthenticationToken token, AuthenticationInfo info) {

		String username = (String)token.getPrincipal();

        //key的加密规则
        String keyName = "belrilia-web" + Md5Utils.hash(username);

		Object retryCacheCount = redisClient.get(keyName);

		if(retryCacheCount == null) {
			// A first attempt starts at zero, and the entry is saved right away with the expiry
			// argument 60 * 30.
			retryCacheCount = new AtomicInteger(0);
			boolean b = redisClient.set(keyName, retryCacheCount, 60 * 30);
			System.out.println(b);
		}

		AtomicInteger retryAtomicCount  = (AtomicInteger) retryCacheCount;

		int currentCount = retryAtomicCount.incrementAndGet();

		// With retryCount 3, the fourth attempt is rejected here before the password is checked;
		// this path does not store the count, so the expiry runs from the last failed attempt.
		if(currentCount>retryCount) {
			throw new LockedAccountException();
		}

        // 执行密码验证
        boolean matches = super.doCredentialsMatch(token, info);
        if (matches) {
            redisClient.del(keyName);
        } else {

            redisClient.set(keyName, retryCacheCount, 60 * 30);
	        // The attempt that reaches the limit fails as locked rather than returning false; for
	        // example, the third consecutive wrong password.
	        if(currentCount==retryCount) {
		        throw new LockedAccountException();
	        }
        }
        return matches;
	}
	public int getRetryCount() {
		return retryCount;
	}
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	public int getRetryFailCount() {
		return retryFailCount;
	}
	public void setRetryFailCount(int retryFailCount) {
		this.retryFailCount = retryFailCount;
	}
	public String getPasswordRetryCacheName() {
		return passwordRetryCacheName;
	}

	public void setPasswordRetryCacheName(String passwordRetryCacheName) {
		this.passwordRetryCacheName = passwordRetryCacheName;
	}
}
