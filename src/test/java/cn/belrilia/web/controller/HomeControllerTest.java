package cn.belrilia.web.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class HomeControllerTest extends WebTestSupport {

    /** J1.9 登录后首页 */
    @Test
    void homeRendersForLoggedInAdmin() throws Exception {
        mvc.perform(get("/home").cookie(admin()))
                .andExpect(status().isOk())
                .andExpect(view().name("/home"))
                .andExpect(model().attribute("isActualize", "true"));
    }

    /** J1.13 未登录访问受保护页面跳转登录页 */
    @Test
    void homeRedirectsToLoginWithoutSession() throws Exception {
        mvc.perform(get("/home")).andExpect(status().is3xxRedirection()).andExpect(redirectedUrl("/login"));
    }
}
