/*
 * Checks the harm-factor type endpoints: the keyword search, the full list, and the relations page
 * that pairs each selected type with its protective equipment.
 */
package cn.belrilia.web.controller.work.shield;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class L09HarmTypeControllerTest extends WebTestSupport {

    /** 按关键字查危害因素类型，取所选类型需要的防护用品 */
    @Test
    void harmTypes() throws Exception {
        // The single character matches inside a longer factor name, and only type 16022 is
        // expected.
        mvc.perform(post("/work/shield/danger/listData").cookie(admin()).param("keyword", "噪")).andExpect(jsonPath("$.rows[*].id", contains(16022)));
        mvc.perform(post("/work/shield/danger/listAll").cookie(admin())).andExpect(jsonPath("$", hasSize(2)));
        // The entries follow the order of dangerIds: three items for 16021, then two for 16022.
        // The index comes back as a Long.
        mvc.perform(get("/work/shield/danger/relations").cookie(admin()).param("dangerIds", "16021,16022").param("index", "3"))
                .andExpect(model().attribute("data", contains(hasProperty("protects", hasSize(3)), hasProperty("protects", hasSize(2))))).andExpect(model().attribute("index", 3L));
    }
}
