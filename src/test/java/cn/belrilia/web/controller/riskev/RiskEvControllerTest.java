/*
 * Exercises the exposure risk evaluation controller on seeded evaluations 10101 to 10103: listing,
 * detail, data list and PDF export. It then moves 10101 to company 2 through the stored instance
 * and checks that the data list, export and detail calls no longer return it. earlyCheckPlan
 * checks the date of the earliest check plan.
 */
package cn.belrilia.web.controller.riskev;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;

class RiskEvControllerTest extends WebTestSupport {

    /** 评估列表补机构名、两表合并的拆分；详情；评估数据；按 2019 标准导出 PDF；别家公司的评估取不到 */
    @Test
    void exposureEvaluations() throws Exception {
        Cookie admin = admin();
        // Evaluation 10103 merges two tables: tableType 2, one organisation name per table, and
        // orgName equal to orgName2.
        mvc.perform(post("/riskev/evList.json").cookie(admin).param("page", "1").param("rows", "10")).andExpect(jsonPath("$.list[*].id", hasItems(10101, 10102, 10103)))
                .andExpect(jsonPath("$.list[?(@.id == 10103)].orgName").value("示例检测公司"))
                .andExpect(jsonPath("$.list[?(@.id == 10103)].tableType").value(2)).andExpect(jsonPath("$.list[?(@.id == 10103)].orgName1").value("示例职业卫生技术服务机构"))
                .andExpect(jsonPath("$.list[?(@.id == 10103)].orgName2").value("示例检测公司"));
        // Filtering by end date 2025-12-31 leaves one evaluation.
        mvc.perform(post("/riskev/evList.json").cookie(admin).param("endTimeStr", "2025-12-31")).andExpect(jsonPath("$.total").value(1));
        // For a merged evaluation the detail page also receives ev2, the second table's evaluation
        // 10102.
        mvc.perform(post("/riskev/evDetail").cookie(admin).param("evId", "10103")).andExpect(view().name("views/classificationSelfAssessment/viewExposureReiskPage"))
                .andExpect(model().attribute("tableType", 2)).andExpect(model().attribute("ev2", hasProperty("id", is(10102L))));
        mvc.perform(post("/riskev/evDetail").cookie(admin).param("evId", "10101")).andExpect(model().attribute("decisionVo", hasProperty("riskLevel", is(3))))
                .andExpect(model().attribute("org", hasProperty("name", is("示例职业卫生技术服务机构"))));
        mvc.perform(post("/riskev/queryDataList.json").cookie(admin).param("evId", "10101")).andExpect(jsonPath("$.total").value(3));
        // The export is checked by its content type and by the %PDF header bytes at the start of
        // the body.
        MockHttpServletResponse res = mvc.perform(get("/riskev/exportProject").cookie(admin).param("evId", "10101")).andReturn().getResponse();
        assertThat(res.getContentType()).isEqualTo("application/pdf");
        assertThat(new String(res.getContentAsByteArray(), 0, 4)).isEqualTo("%PDF");
        // Once 10101 is reassigned to company 2, the data list returns total 0 and the export and
        // detail calls render the shared error view.
        MemoryStore.get(RiskExposeEvaluate.class, 10101L).setCid(2L);
        mvc.perform(post("/riskev/queryDataList.json").cookie(admin).param("evId", "10101")).andExpect(jsonPath("$.total").value(0));
        mvc.perform(get("/riskev/exportProject").cookie(admin).param("evId", "10101")).andExpect(view().name("commons/error/default"));
        mvc.perform(post("/riskev/evDetail").cookie(admin).param("evId", "10101")).andExpect(view().name("commons/error/default"));
    }

    /** 最早的检测计划（已完成/进行中） */
    @Test
    void earlyCheckPlan() throws Exception {
        mvc.perform(post("/riskev/getEarlyCheckPlan").cookie(admin())).andExpect(jsonPath("$.result").value("2024-06-21"));
    }
}
