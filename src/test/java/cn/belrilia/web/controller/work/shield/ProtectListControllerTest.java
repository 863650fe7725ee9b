/*
 * Covers the protective-equipment catalogue pages, company-added entries, and respiratory
 * recommendations. For a recommendation, the hazard ratio is concentration divided by limit value.
 * Items whose assigned protection factor is at least that ratio are recommended. When filtering
 * items fall short, or for the cases below, the two supplied-air items are returned.
 */
package cn.belrilia.web.controller.work.shield;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class ProtectListControllerTest extends WebTestSupport {

    /** 按身体部位类别浏览目录、护听器页、呼吸防护页（缺氧可用与岗位危害）、企业新增条目（只收 POST） */
    @Test
    void catalogue() throws Exception {
        Cookie admin = admin();
        // The rule's post name and a tip are put in the model next to the body-part categories.
        mvc.perform(get("/work/shield/protect").cookie(admin).param("ruleId", "16061")).andExpect(model().attribute("data", hasItems(hasProperty("name", is("头部防护")), hasProperty("name", is("呼吸防护")))))
                .andExpect(model().attribute("rule", hasProperty("workName", is("喷漆工")))).andExpect(model().attribute("tip", startsWith("请根据")));
        // Type 6 holds two catalogue items, the same earplugs and earmuffs listed further down.
        mvc.perform(get("/work/shield/protect/type").cookie(admin).param("type", "6")).andExpect(model().attribute("details", hasSize(2)));
        // Rule 16061 has two supplied-air details in this order, and noise is among the hazards of
        // its post.
        mvc.perform(get("/work/shield/protect/breath").cookie(admin).param("ruleId", "16061"))
                .andExpect(model().attribute("details", contains(hasProperty("ppeCode", is("P0701")), hasProperty("ppeCode", is("P0703")))))
                .andExpect(model().attribute("harms", hasItem(hasProperty("harmfactorName", is("噪声")))));
        // A GET with the Ajax header fails because adding is accepted only over POST.
        mvc.perform(get("/work/shield/protect/addProtectList").cookie(admin).param("type", "6").param("name", "定制耳塞").header("X-Requested-With", "XMLHttpRequest"))
                .andExpect(jsonPath("$.state").value("fail"));
        // The new entry is stamped with the admin's company id, 1, not taken from the request.
        mvc.perform(post("/work/shield/protect/addProtectList").cookie(admin).param("type", "6").param("name", "定制耳塞")).andExpect(jsonPath("$.result.cid").value(1));
        // The company's own entry is listed after the two catalogue items of the same type.
        mvc.perform(post("/work/shield/protect/listData").cookie(admin).param("type", "6")).andExpect(jsonPath("$.rows[*].name", contains("防噪声耳塞", "防噪声耳罩", "定制耳塞")));
        // The admin sees no records on this list.
        mvc.perform(post("/work/shield/protect/listTypeData").cookie(admin)).andExpect(jsonPath("$.records").value(0));
    }

    /** 呼吸防护推荐：浓度/限值为危害倍数，推荐指定防护因数不小于倍数的用品；缺限值时不推荐 */
    @Test
    void breathRecommend() throws Exception {
        // 80 divided by 4 gives a ratio of 20, so the items with factors 100, 1000 and 10000
        // qualify, in ascending order.
        mvc.perform(post("/work/shield/protect/breath/recommend").cookie(admin()).param("concentration", "80").param("limitValue", "4"))
                .andExpect(model().attribute("harm", hasProperty("protects", contains(hasProperty("apf", is(100)), hasProperty("apf", is(1000)), hasProperty("apf", is(10000))))));
        // Without a limit value no ratio can be formed, so protects is null rather than an empty
        // list.
        mvc.perform(post("/work/shield/protect/breath/recommend").cookie(admin()).param("concentration", "80"))
                .andExpect(model().attribute("harm", hasProperty("protects", nullValue())));
    }

    /** 苯（有毒气体）的推荐只含防有毒气体的用品，不含防颗粒物口罩 */
    @Test
    void breathRecommendGas() throws Exception {
        // 30 divided by 6 gives 5, and for a toxic gas only the gas respirator is offered;
        // particulate masks are excluded.
        mvc.perform(post("/work/shield/protect/breath/recommend").cookie(admin()).param("harmfactorName", "苯").param("concentration", "30").param("limitValue", "6"))
                .andExpect(model().attribute("harm", hasProperty("protects", contains(hasProperty("name", is("全面罩过滤式防毒面具"))))));
    }

    /** 危害倍数超过过滤式用品的防护因数时推荐隔绝式供气用品（防一切因素） */
    @Test
    void breathRecommendSuppliedAir() throws Exception {
        // 3000 divided by 6 gives 500, which leaves only the two supplied-air items.
        mvc.perform(post("/work/shield/protect/breath/recommend").cookie(admin()).param("harmfactorName", "苯").param("concentration", "3000").param("limitValue", "6"))
                .andExpect(model().attribute("harm", hasProperty("protects", contains(hasProperty("ppeCode", is("P0701")), hasProperty("ppeCode", is("P0703"))))));
        // 200 divided by 1 gives 200 for the dust factor, which also falls back to the two
        // supplied-air items.
        mvc.perform(post("/work/shield/protect/breath/recommend").cookie(admin()).param("harmfactorName", "矽尘").param("concentration", "200").param("limitValue", "1"))
                .andExpect(model().attribute("harm", hasProperty("protects", contains(hasProperty("ppeCode", is("P0701")), hasProperty("ppeCode", is("P0703"))))));
    }
}
