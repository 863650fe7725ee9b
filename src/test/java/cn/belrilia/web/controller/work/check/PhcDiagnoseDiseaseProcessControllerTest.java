/*
 * Drives the suspected-disease processing flow as the admin through MockMvc. It lists unprocessed
 * results, opens the diagnosis page for one staff and check, and saves a diagnosis with attachment
 * ids for each detail. It then checks that the processed result leaves the list, that a confirmed
 * diagnosis becomes a PhcOccupationalDiseaser, and that the report count picks it up. Each request
 * reads state the previous one wrote, so the calls must stay in this order.
 */
package cn.belrilia.web.controller.work.check;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class PhcDiagnoseDiseaseProcessControllerTest extends WebTestSupport {

    /** 未处理的疑似职业病，按人员与体检起诊断，保存（逐条明细附件），确诊者列为职业病人 */
    @Test
    void process() throws Exception {
        Cookie admin = admin();
        // Result 11001 is in the unprocessed list before the diagnosis is saved. The same listing
        // afterwards must omit it and keep the others in order.
        mvc.perform(post("/work/check/disease/process/listData").cookie(admin)).andExpect(jsonPath("$.rows[*].resultId", contains(1, 4, 11001, 11004, 18005)));
        mvc.perform(get("/work/check/disease/process/staff").cookie(admin).param("staffId", "2").param("checkId", "11001"))
                .andExpect(view().name("work/check/disease/disease_info")).andExpect(model().attribute("data", hasProperty("details", hasSize(1))));
        // Attachment ids are sent per detail under indexed names such as certIds0 and
        // credenceIds0. The saved record id is read from the JSON reply as an Integer and kept as
        // text for the edit-page request.
        String id = String.valueOf(com.jayway.jsonpath.JsonPath.<Integer>read(mvc.perform(post("/work/check/disease/process/info").cookie(admin)
                .param("staffId", "2").param("checkId", "11001").param("details[0].resultId", "11001").param("details[0].diseaseName", "职业性苯中毒")
                .param("details[0].diagnoseResult", "1").param("details[0].diagnoseDate", "2026-04-01").param("certIds0", "8", "9").param("credenceIds0", "10"))
                .andExpect(jsonPath("$.result.details[0].certIds", contains("8", "9"))).andReturn().getResponse().getContentAsString(), "$.result.id"));
        mvc.perform(post("/work/check/disease/process/listData").cookie(admin)).andExpect(jsonPath("$.rows[*].resultId", contains(1, 4, 11004, 18005)));
        // diagnoseResult 1 on the single detail is what this test expects to turn staff 2 into
        // exactly one occupational-disease record with that disease name.
        assertThat(MemoryStore.list(PhcOccupationalDiseaser.class, d -> "职业性苯中毒".equals(d.getDiseaseName()))).extracting(PhcOccupationalDiseaser::getStaffId).containsExactly(2L);
        mvc.perform(get("/work/check/disease/process/edit").cookie(admin).param("id", id)).andExpect(model().attribute("data", hasProperty("staffName", is("张三"))));
        // The confirmed count for check 11001 becomes 1 here, while the report test sees 0 before
        // any diagnosis is saved.
        mvc.perform(get("/work/check/diseaser/report/cout/11001").cookie(admin)).andExpect(jsonPath("$.sureCount").value(1));
    }
}
