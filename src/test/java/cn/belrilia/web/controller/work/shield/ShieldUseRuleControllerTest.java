/*
 * Requests the use-rule page and its JSON variant for work-type selection 16031 with MockMvc. The
 * page puts the work types, selected entries, worker names and shield categories into the model,
 * and the test endpoint nests rules by worker name, then category.
 */
package cn.belrilia.web.controller.work.shield;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class ShieldUseRuleControllerTest extends WebTestSupport {

    /** 工种的选用规则与使用期限（按典型工种、类别归组）；未选工种时只列工种 */
    @Test
    void useRules() throws Exception {
        mvc.perform(get("/work/shield/shieldUseRoles").cookie(admin()).param("id", "16031").param("eid", "5"))
                .andExpect(model().attribute("workTypes", hasSize(2))).andExpect(model().attribute("selection", hasSize(2)))
                .andExpect(model().attribute("workers", containsInAnyOrder("电焊工", "辅助工"))).andExpect(model().attribute("shieldTypes", hasKey("头部防护")));
        // Without an id the page leaves out the selection attribute altogether.
        mvc.perform(get("/work/shield/shieldUseRoles").cookie(admin())).andExpect(model().attributeDoesNotExist("selection"));
        // JSON keys are the worker names from the page. The second worker has rules in exactly one
        // category.
        mvc.perform(get("/work/shield/shieldUseRoles/test").cookie(admin()).param("id", "16031"))
                .andExpect(jsonPath("$.电焊工.头部防护[0].lifetime").value("30个月")).andExpect(jsonPath("$.辅助工.*", hasSize(1)));
    }
}
