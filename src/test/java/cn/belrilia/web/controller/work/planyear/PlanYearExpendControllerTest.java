/*
 * Covers yearly-plan budget lines in the same held-string style as the work items. Add returns the
 * JSON array in $.result. Edit and del take that array as "expends" and return the updated one.
 * Listing accepts either an id string for held lines or a saved plan id. The second test sends
 * requests that each lack one required field. It also checks that a rejected summary leaves the
 * stored record unchanged.
 */
package cn.belrilia.web.controller.work.planyear;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import com.alibaba.fastjson.JSON;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import java.util.List;
import org.junit.jupiter.api.Test;

class PlanYearExpendControllerTest extends WebTestSupport {

    /** 暂存预算：新增返回预算串、按 id 串列出用途名，编辑、删除；已保存计划按 id 列出 */
    @Test
    void heldBudgetLines() throws Exception {
        Cookie a = admin();
        // No prior expends string is sent, so the returned array holds just this one line.
        String expends = JsonPath.read(mvc.perform(post("/work/planyear/expend/add").cookie(a).param("expendType", "5").param("budgetMoney", "200").param("content", "培训"))
                .andReturn().getResponse().getContentAsString(), "$.result");
        Long id = JSON.parseArray(expends, PlanYearExpend.class).get(0).getId();
        // The id list ends with a comma, and expendType 5 is expected to be shown as its type name
        // 职业卫生培训.
        mvc.perform(post("/work/planyear/expend/listData").cookie(a).param("expendIds", id + ",")).andExpect(jsonPath("$.rows[0].typeName").value("职业卫生培训"));
        String edited = JsonPath.read(mvc.perform(post("/work/planyear/expend/edit").cookie(a).param("id", id.toString()).param("expendType", "6").param("budgetMoney", "250")
                .param("content", "其他").param("expends", expends)).andReturn().getResponse().getContentAsString(), "$.result");
        List<PlanYearExpend> list = JSON.parseArray(edited, PlanYearExpend.class);
        // budgetMoney is a BigDecimal, so it is compared by value rather than by equals, which
        // would also compare scale.
        assertThat(list.get(0).getBudgetMoney()).isEqualByComparingTo("250");
        // Deleting the only line leaves an empty array, returned as the literal string "[]".
        mvc.perform(post("/work/planyear/expend/del/" + id).cookie(a).param("expends", edited)).andExpect(jsonPath("$.result").value("[]"));
        // Passing id instead of expendIds lists the lines of saved plan 13002, with the type and
        // staff names filled in.
        mvc.perform(post("/work/planyear/expend/listData").cookie(a).param("id", "13002"))
                .andExpect(jsonPath("$.rows[0].typeName").value("职业健康检查")).andExpect(jsonPath("$.rows[0].staffName").value("管理员"));
        // 13201 is a budget line the store already holds; its summary view is expected to carry
        // the staff name 张三.
        mvc.perform(get("/work/planyear/expend/vieweditsummary/13201").cookie(a)).andExpect(model().attribute("planYearExpend", hasProperty("staffName", is("张三"))));
    }

    /** 必填：用途、预算、详情；总结须有负责人与实际花费 */
    @Test
    void requiredFields() throws Exception {
        Cookie a = admin();
        mvc.perform(post("/work/planyear/expend/add").cookie(a).param("budgetMoney", "1")).andExpect(jsonPath("$.content").value("请选择用途"));
        mvc.perform(post("/work/planyear/expend/add").cookie(a).param("expendType", "1").param("budgetMoney", "1")).andExpect(jsonPath("$.content").value("详情不得为空"));
        // Each summary request leaves out one of actualMoney and managerId, so each missing field
        // is reported on its own.
        mvc.perform(post("/work/planyear/expend/editsummary").cookie(a).param("id", "13201").param("managerId", "1")).andExpect(jsonPath("$.content").value("实际花费不得为空"));
        mvc.perform(post("/work/planyear/expend/editsummary").cookie(a).param("id", "13201").param("actualMoney", "1")).andExpect(jsonPath("$.content").value("请选择项目负责人"));
        // Both summaries were rejected, so the actual cost of 13201 was never written.
        assertThat(MemoryStore.get(PlanYearExpend.class, 13201L).getActualMoney()).isNull();
    }
}
