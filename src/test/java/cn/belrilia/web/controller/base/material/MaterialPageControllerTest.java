/*
 * Checks the system material dictionary page used for picking. There are 12 entries at 10 per
 * page, so page 1 holds 10 entries and reports 2 pages, and page 2 holds the remaining 2. A
 * keyword search narrows the result to 3 entries.
 */
package cn.belrilia.web.controller.base.material;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.material.*;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class MaterialPageControllerTest extends WebTestSupport {

    /** 系统物料字典：每页 10 条，按关键字检索 */
    @Test
    void pickFromDictionary() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/material/page/slist").cookie(admin)).andExpect(view().name("base/matter/page/sselect"))
                .andExpect(model().attribute("page", allOf(hasProperty("total", is(12L)), hasProperty("pages", is(2)), hasProperty("list", hasSize(10)))));
        // The page parameter selects the page; without it, page 1 is shown.
        mvc.perform(get("/material/page/slist").cookie(admin).param("page", "2")).andExpect(model().attribute("page", hasProperty("list", hasSize(2))));
        // The keyword is put back into the model so the search box keeps it.
        mvc.perform(get("/material/page/slist").cookie(admin).param("keyword", "甲苯")).andExpect(model().attribute("keyword", "甲苯"))
                .andExpect(model().attribute("page", allOf(hasProperty("total", is(3L)), hasProperty("list", hasSize(3)))));
    }
}
