/*
 * Runs the compliance record endpoints through MockMvc in one admin session and checks the record
 * types and the change-record page, filtered first by compliance id and then by record type. It
 * then files an objection and an appeal for compliance 20001 and reads their text back from the
 * objection and appeal progress lists. The steps must run in this order. Both progress lists read
 * what the two POSTs just stored, and the score change row is checked only after syncRefresh,
 * which takes the score from 100 to 85, a change of -15.
 */
package cn.belrilia.web.controller.compliance;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class ComplianceCompanyRecordControllerTest extends WebTestSupport {

    /** 记录类型、按类型筛选的变更记录、异议与申诉进度、刷新后的扣分记录 */
    @Test
    void records() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/complianceRecord/recordTypeList").cookie(admin)).andExpect(jsonPath("$[*].recordTypeName", contains("退出项变更", "承诺内容变更")));
        // The page object carries the total under records, so 2 counts every change record of
        // 20001, not just the first row.
        mvc.perform(get("/complianceRecord/recordPage").cookie(admin).param("complianceId", "20001"))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[0].content").value("修改接害人数"));
        mvc.perform(get("/complianceRecord/recordPage").cookie(admin).param("recordType", "1")).andExpect(jsonPath("$.rows[*].id", contains(20031)));
        // Neither POST result is asserted here; their effect is verified through the two progress
        // queries that follow.
        mvc.perform(post("/complianceCompany/submitObjection").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"complianceId\":20001,\"content\":\"扣分有误\"}"));
        mvc.perform(post("/complianceinfo/sendAppeal").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"complianceId\":20001,\"itemcodeId\":10001,\"reason\":\"已整改\"}"));
        mvc.perform(get("/complianceRecord/objectionProcess").cookie(admin).param("complianceId", "20001")).andExpect(jsonPath("$[*].content", contains("扣分有误")));
        mvc.perform(get("/complianceRecord/applyProcess").cookie(admin).param("complianceId", "20001")).andExpect(jsonPath("$[*].status", contains(1)))
                .andExpect(jsonPath("$[*].content", contains("已整改")));
        // The response is ignored, but the call must run first so that scoreChangeRecord has a 100
        // to 85 row to return.
        mvc.perform(get("/complianceinfo/syncRefresh").cookie(admin));
        mvc.perform(get("/complianceRecord/scoreChangeRecord").cookie(admin).param("complianceId", "20001"))
                .andExpect(jsonPath("$.rows[0].beforeScore").value(100)).andExpect(jsonPath("$.rows[0].afterScore").value(85)).andExpect(jsonPath("$.rows[0].changeScore").value(-15));
    }
}
