/*
 * Walks the township patrol pages and JSON endpoints under one admin cookie, then moves patrol
 * 8294 to another company in MemoryStore and checks that both detail endpoints stop returning a
 * result. The ownership change comes last because every earlier call needs the patrol to belong to
 * the admin's company.
 */
package cn.belrilia.web.controller.township;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.stub.MemoryStore;
import cn.belrilia.township.manage.provider.company.impl.PatrolToCompanyProviderServiceImpl;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class PatrolControllerTest extends WebTestSupport {

    /** 按年份的巡查记录，一次巡查的问题与未整改问题的风险告知；别企业的巡查不给详情 */
    @Test
    void patrols() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/township/patrol/index").cookie(admin)).andExpect(view().name("views/townshipCooperativeManagement/helpRecord/list"));
        // Patrol records are expected grouped by year under result, so the year is a JSON key in
        // the path.
        mvc.perform(get("/township/patrol/getCompanyPatrolIndexData").cookie(admin)).andExpect(jsonPath("$.result.2025[*].id", hasItems(8294, 8293)));
        mvc.perform(get("/township/patrol/detail/8294").cookie(admin)).andExpect(model().attribute("patrolId", 8294L));
        mvc.perform(get("/township/patrol/getCompanyPatrolIDetailData/8294").cookie(admin))
                .andExpect(jsonPath("$.result.problems", contains("噪声岗位未佩戴耳塞", "警示标识缺失")));
        mvc.perform(get("/township/patrol/riskNotification/8294").cookie(admin)).andExpect(view().name("views/townshipCooperativeManagement/helpRecord/riskNotification"));
        mvc.perform(get("/township/patrol/getRiskNotificationData/8294").cookie(admin))
                .andExpect(jsonPath("$.result.risks", contains("警示标识缺失"))).andExpect(jsonPath("$.result.companyName").isNotEmpty());
        // An id with no patrol is expected to give a response with no result field.
        mvc.perform(get("/township/patrol/getRiskNotificationData/999999").cookie(admin)).andExpect(jsonPath("$.result").doesNotExist());
        // Changes the stored record in place, so the next two calls see company 2 instead of the
        // admin's company without any save; the test expects both endpoints then to withhold the
        // result.
        MemoryStore.get(PatrolToCompanyProviderServiceImpl.CompanyPatrol.class, 8294L).setCid(2L);
        mvc.perform(get("/township/patrol/getCompanyPatrolIDetailData/8294").cookie(admin)).andExpect(jsonPath("$.result").doesNotExist());
        mvc.perform(get("/township/patrol/getRiskNotificationData/8294").cookie(admin)).andExpect(jsonPath("$.result").doesNotExist());
    }
}
