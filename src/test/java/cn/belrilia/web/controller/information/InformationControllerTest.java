/*
 * Reads the public expert articles as two different logged-in users. Paging and filtering are
 * checked, and the detail page gives previous and next ids from that visitor's own last list and
 * counts clicks.
 */
package cn.belrilia.web.controller.information;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.information.Information;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;
import jakarta.servlet.http.Cookie;

class InformationControllerTest extends WebTestSupport {

    /** 公开的专家文章：只列已发布的（带封面地址），详情加一次点击并给出本访客列表中的上一篇/下一篇 */
    @Test
    void readPublishedArticles() throws Exception {
        // Two users are needed because previous and next are worked out from each visitor's own
        // last listing.
        Cookie visitor = admin(), other = login("user2");
        mvc.perform(get("/information/index")).andExpect(view().name("information/index"));
        // Filtering on status 1 returns the two published articles. The cover address is built
        // from the server's base URL and the upload path.
        mvc.perform(get("/information/information.json").param("status", "1").param("page", "1").param("rows", "10").cookie(visitor))
                .andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.list[*].title", contains("粉尘危害防护要点", "噪声聋的预防")))
                .andExpect(jsonPath("$.list[0].surfaceImgUrl").value("http://localhost:8080/upload/information/4141.png"));
        mvc.perform(get("/information/information.json").param("title", "噪声").cookie(other)).andExpect(jsonPath("$.total").value(1));
        // Article 4121 is first in the admin's list, so preId is an empty string and nextId is
        // 4122.
        mvc.perform(get("/information/detail").param("id", "4121").cookie(visitor)).andExpect(view().name("information/detail"))
                .andExpect(model().attribute("nextId", "4122")).andExpect(model().attribute("preId", ""))
                .andExpect(model().attribute("text", hasProperty("content", containsString("湿式作业")))).andExpect(model().attribute("next", hasProperty("title", is("噪声聋的预防"))));
        // In the second user's one-article list, article 4122 has no neighbours, so both ids are
        // empty.
        mvc.perform(get("/information/detail").param("id", "4122").cookie(other)).andExpect(model().attribute("preId", "")).andExpect(model().attribute("nextId", ""));
        // The single detail view of 4121 leaves its click count at 6.
        assertThat(MemoryStore.get(Information.class, 4121L).getClickNum()).isEqualTo(6);
    }
}
