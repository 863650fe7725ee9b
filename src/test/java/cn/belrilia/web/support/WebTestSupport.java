package cn.belrilia.web.support;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.StubAutoConfiguration;
import jakarta.servlet.http.Cookie;
import org.crazycake.shiro.RedisSessionDAO;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.test.web.servlet.MockMvc;

/** 测试基类：整个程序上下文 + MockMvc；会话位于许可证校验之后（见 LoginSessionHelper） */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class WebTestSupport {

    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected ApplicationContext context;
    @Autowired
    private RedisSessionDAO sessionDAO;

    /** 每个测试从同一份种子数据开始 */
    @BeforeEach
    void reseed() throws Exception {
        StubAutoConfiguration.seed();
    }

    /** 种子管理员的已认证会话 Cookie */
    protected Cookie admin() {
        return login("admin");
    }

    private static final String AUTHZ_CACHE = "shiro:cache:cn.belrilia.web.security.shiro.ShiroAuthorizingRealm.authorizationCache:1";

    /** 授权信息按用户缓存在 Redis：授予/收回角色后清掉 */
    @AfterEach
    void dropAuthorizationCache() {
        bean(RedisClient.class).del(AUTHZ_CACHE);
    }

    /** 超级管理员（种子管理员加角色 superAdmin）的会话 */
    protected Cookie superAdmin() {
        dropAuthorizationCache();
        SecRole role = new SecRole();
        role.setRolename("superAdmin");
        MemoryStore.save(role);
        SecUserRole link = new SecUserRole();
        link.setSysUserId(1L);
        link.setSecRoleId(role.getId());
        link.setIsValid(true);
        MemoryStore.save(link);
        return admin();
    }

    protected Cookie login(String username) {
        return new Cookie(LoginSessionHelper.COOKIE,
                LoginSessionHelper.createSession(sessionDAO, LoginSessionHelper.principal(username, context::getBean)).toString());
    }

    protected <T> T bean(Class<T> type) {
        return context.getBean(type);
    }
}
