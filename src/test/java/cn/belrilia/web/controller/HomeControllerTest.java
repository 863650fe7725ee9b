/*
 * MockMvc tests for the home-page routes, built on WebTestSupport, which supplies the mvc client,
 * login cookies for seeded users and bean lookup. They cover the logged-in home view and its
 * model, the control-notice confirmation and its audit log, logout, the login gate for page and
 * AJAX calls, permissions by role, error replies and the startup system-update message. Data lives
 * in MemoryStore, so assertions read its rows directly.
 */
package cn.belrilia.web.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.component.MessageInit;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class HomeControllerTest extends WebTestSupport {

    /** 登录后首页；拦截器为视图放入当前用户、企业与员工名 */
    @Test
    void homeRendersForLoggedInAdmin() throws Exception {
        mvc.perform(get("/home").cookie(admin()))
                .andExpect(status().isOk()).andExpect(view().name("/home"))
                .andExpect(model().attribute("isActualize", "true"))
                .andExpect(model().attribute("loginStaffName", "管理员"))
                .andExpect(request().attribute("currentCompanyInfo", org.hamcrest.Matchers.hasProperty("name", org.hamcrest.Matchers.is("示例职业健康有限公司"))));
        mvc.perform(get("/home/indexnew").cookie(admin())).andExpect(view().name("/indexnew"));
        // The root request needs its servlet path set to "/" for the mapping to match. It is then
        // forwarded to /home.
        mvc.perform(get("/").with(r -> { r.setServletPath("/"); return r; }).cookie(admin())).andExpect(forwardedUrl("/home"));
    }

    /** 防治责任告知：确认后记为 1，并由 @Log 记审计日志 */
    @Test
    void controlNoticeConfirmed() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/home/controlnotifpage").cookie(admin)).andExpect(view().name("controlnotif"));
        // Reading the flag before and after confirming shows it change from 0 to 1. The audit
        // row's title must match the @Log title exactly.
        mvc.perform(post("/home/getConfNotif").cookie(admin)).andExpect(jsonPath("$.controlNotif").value(0));
        mvc.perform(post("/home/sureConfNotif").cookie(admin)).andExpect(status().isOk());
        mvc.perform(post("/home/getConfNotif").cookie(admin)).andExpect(jsonPath("$.controlNotif").value(1));
        assertThat(MemoryStore.all(SysLog.class)).anyMatch(l -> "用户确认--防治责任告知".equals(l.getTitle()));
    }

    /** 登出后会话失效 */
    @Test
    void logoutEndsSession() throws Exception {
        Cookie admin = admin();
        // The same cookie is reused after logout, so the redirect to /login shows that the
        // server-side session ended, not only the cookie.
        mvc.perform(get("/home/logout").cookie(admin)).andExpect(status().is3xxRedirection());
        mvc.perform(get("/home").cookie(admin)).andExpect(redirectedUrl("/login"));
    }

    /** 轻量版提示页 */
    @Test
    void liteHint() throws Exception {
        mvc.perform(get("/base/hint").cookie(admin())).andExpect(view().name("base/liteHint"));
    }

    /** 未登录：页面跳转登录，AJAX 得 401 */
    @Test
    void gateRejectsAnonymous() throws Exception {
        // With no cookie, the X-Requested-With header decides the reply: a redirect for pages and
        // 401 for AJAX.
        mvc.perform(get("/home")).andExpect(status().is3xxRedirection()).andExpect(redirectedUrl("/login"));
        mvc.perform(get("/home").header("X-Requested-With", "XMLHttpRequest")).andExpect(status().isUnauthorized());
    }

    /** @RequiresPermissions 按角色授予的权限码放行 */
    @Test
    void permissionsFollowRoleCodes() throws Exception {
        // user2 lacks the sys.user permission code, so the failure renders the default error view
        // with that code inside errorMsg.
        mvc.perform(get("/sys/user").cookie(login("user2"))).andExpect(view().name("commons/error/default"))
                .andExpect(request().attribute("errorMsg", org.hamcrest.Matchers.containsString("sys.user")));
        mvc.perform(get("/sys/user").cookie(admin())).andExpect(status().isOk());
    }

    /** 出错：AJAX 得 JSON 失败，页面得错误视图 */
    @Test
    void errorReplies() throws Exception {
        Cookie admin = admin();
        // An isAjax: true header is enough to get the JSON failure. Without it, the same wrong
        // code gives the error view.
        mvc.perform(post("/login/next/check1").cookie(admin).param("vcode", "x").header("isAjax", "true"))
                .andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(post("/login/next/check1").cookie(admin).param("vcode", "x"))
                .andExpect(view().name("commons/error/default")).andExpect(request().attribute("errorMsg", "短信验证码错误"));
    }

    /** 启动时推送“系统更新”消息 */
    @Test
    void systemUpdateMessage() {
        // The listener is invoked directly with a null event rather than by starting the context
        // again.
        bean(MessageInit.class).onApplicationEvent(null);
        assertThat(MemoryStore.all(Message.class)).anyMatch(m -> "系统更新".equals(m.getBussinesName()) && "1.0.0".equals(m.getBussinesNo()));
    }
}
