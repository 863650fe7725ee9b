/*
 * Covers the regional login and logout entry points. Opening a login page ends the caller's
 * existing session, which assertLoggedOut proves by requesting /home with the old cookie and
 * expecting a redirect to /login. Logout-all is checked directly against the Shiro session keys
 * kept in Redis.
 */
package cn.belrilia.web.controller;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.data.redis.core.RedisTemplate;
import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

class OtherLoginControllerTest extends WebTestSupport {

    /** 打开登录页后原会话已登出 */
    private void assertLoggedOut(Cookie c) throws Exception {
        mvc.perform(get("/home").cookie(c)).andExpect(redirectedUrl("/login"));
    }

    /** 越城登录页：先登出，带平台与监管端地址；已登录时 POST 直接答成功 */
    @Test
    void ycLoginPages() throws Exception {
        Cookie c = admin();
        // While the cookie is still logged in, the POST answers success without credentials; the
        // GET below then ends that session.
        mvc.perform(post("/login/yc").cookie(c)).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/login/yc").cookie(c)).andExpect(view().name("/views/login/ycMicrocom/index"))
                .andExpect(model().attribute("platformLoginUrl", "http://localhost:8080/login/yc"))
                .andExpect(model().attribute("superviseLoginUrl", "http://localhost:8080/login/supervise/yc"));
        assertLoggedOut(c);
        mvc.perform(get("/login/yc/supervise")).andExpect(view().name("/views/login/ycMicrocom/login"));
    }

    /** 越城登出：logout 只退当前会话；logoutAll 删除该用户在 Redis 中的全部会话，他人会话保留 */
    @Test
    void ycLogoutAll() throws Exception {
        Cookie mine = login("user2"), other = login("user2"), admin = admin();
        // Uses a fresh admin session, not the admin cookie kept above, so that one survives for
        // the final checks.
        mvc.perform(get("/login/yc/logout").cookie(admin())).andExpect(header().string("Location", startsWith("/login/yc?")));
        mvc.perform(get("/login/yc/logoutAll").cookie(mine)).andExpect(header().string("Location", startsWith("/login/yc?")));
        // A session key is the prefix plus the cookie value. The other user2 session must be gone
        // and the admin session must remain.
        RedisTemplate<Object, Object> redis = context.getBean("redisTemplate", RedisTemplate.class);
        assertThat(redis.hasKey("shiro:session:belrilia:" + other.getValue())).isFalse();
        assertThat(redis.hasKey("shiro:session:belrilia:" + admin.getValue())).isTrue();
        // The admin session still opens /home, so logoutAll removed only user2's sessions.
        mvc.perform(get("/home").cookie(admin)).andExpect(status().isOk());
    }

    /** 北京登录页与企业端登录页：先登出，带监管端地址 */
    @Test
    void bjLoginPages() throws Exception {
        mvc.perform(get("/login/bj")).andExpect(view().name("login/bj/login"))
                .andExpect(model().attribute("superviseLoginUrl", "http://localhost:8080/login/supervise"));
        Cookie c = admin();
        // Opening this page with a live session logs it out, unlike the anonymous request above.
        mvc.perform(get("/login/bjsupervise").cookie(c)).andExpect(view().name("/login/supervise"));
        assertLoggedOut(c);
    }

    /** 北京登出：登出后回到北京登录页 */
    @Test
    void bjLogout() throws Exception {
        Cookie c = admin();
        mvc.perform(get("/logout/bj").cookie(c)).andExpect(view().name("login/bj/login"))
                .andExpect(model().attribute("superviseLoginUrl", "http://localhost:8080/login/supervise"));
        assertLoggedOut(c);
    }
}
