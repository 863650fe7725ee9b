/*
 * Tests linking catalogue items to a post's equipment rule. Items are looked up by rule id and by
 * staff member, added and removed by catalogue id, and saved together with a new rule. MemoryStore
 * is then read to confirm the names, types and owners the details end up with.
 */
package cn.belrilia.web.controller.work.shield;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class ShieldEquipRuleDetailControllerTest extends WebTestSupport {

    /** 规则用品列表、按人员所在岗位的规则取用品、勾选目录用品加入与移出、连同规则保存 */
    @Test
    void assign() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/work/shield/equipWorkRole/detail/list").cookie(admin).param("ruleId", "16061")).andExpect(model().attribute("list", hasSize(2)));
        // Staff 2 holds a post with a rule of two items; staff 1 holds none.
        mvc.perform(get("/work/shield/equipWorkRole/detail/table").cookie(admin).param("staffIds", "2")).andExpect(model().attribute("list", hasSize(2)));
        mvc.perform(get("/work/shield/equipWorkRole/detail/table").cookie(admin).param("staffIds", "1")).andExpect(model().attribute("list", hasSize(0)));
        // Repeating protectId adds two catalogue items and removeProtectId drops one. The reply
        // echoes the rule id.
        mvc.perform(post("/work/shield/equipWorkRole/detail/info").cookie(admin).param("ruleId", "16061").param("protectId", "16011", "16013").param("removeProtectId", "16015"))
                .andExpect(jsonPath("$.result").value(16061));
        // After the change the rule has exactly these two details, in this order, with name and
        // category taken from the catalogue.
        assertThat(MemoryStore.list(ShieldEquipRuleDetail.class, d -> d.getRuleId() == 16061)).extracting("detailName", "shieldType")
                .containsExactly(org.assertj.core.groups.Tuple.tuple("防噪声耳塞", "听力防护"), org.assertj.core.groups.Tuple.tuple("安全帽", "头部防护"));
        // details[0].* is bound as the first element of the rule's detail list.
        mvc.perform(post("/work/shield/equipWorkRole/detail/info/rule").cookie(admin).param("workId", "1").param("workName", "职业卫生管理员")
                .param("details[0].detailName", "防护眼镜").param("details[0].cycle", "6")).andExpect(jsonPath("$.content").value("操作成功"));
        // workId comes from the request, and cid is the admin's company, 1.
        assertThat(MemoryStore.findOne(ShieldEquipRuleDetail.class, d -> "防护眼镜".equals(d.getDetailName()))).extracting("workId", "cid").containsExactly(1L, 1L);
    }
}
