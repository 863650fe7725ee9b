/*
 * Runs the compliance record controller, together with the info controller's appeal and score
 * endpoints, as one ordered sequence against seeded record 20101. The appeal sent first has to
 * appear in applyProcess but not in objectionProcess. recalculateScore and syncRefresh must run
 * before the score queries, because they add the entry that takes the score from 100 to 88.
 */
package cn.belrilia.web.controller.newcompliance;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class NewComplianceCompanyRecordControllerTest extends WebTestSupport {

    /** 变更记录、申诉进度、分数变更明细与按日汇总（每日记录 100，刷新后 88） */
    @Test
    void records() throws Exception {
        Cookie admin = admin();
        // contains is order- and size-sensitive: exactly one record type, 1, and exactly one
        // record row, 20131.
        mvc.perform(get("/newcomplianceRecord/recordTypeList").cookie(admin)).andExpect(jsonPath("$[*].recordType", contains(1)));
        mvc.perform(get("/newcomplianceRecord/recordPage").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(20131)));
        mvc.perform(post("/newcomplianceinfo/sendAppeal").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"complianceId\":20101,\"itemcodeId\":10002,\"reason\":\"r\"}"));
        mvc.perform(get("/newcomplianceRecord/applyProcess").cookie(admin).param("complianceId", "20101")).andExpect(jsonPath("$[*].content", contains("r")));
        mvc.perform(get("/newcomplianceRecord/objectionProcess").cookie(admin).param("complianceId", "20101")).andExpect(jsonPath("$.length()").value(0));
        mvc.perform(get("/newcomplianceinfo/recalculateScore").cookie(admin));
        mvc.perform(get("/newcomplianceinfo/syncRefresh").cookie(admin));
        // The new 88 entry is listed before the daily 100 entry.
        mvc.perform(get("/newcomplianceRecord/scoreChangeRecord").cookie(admin).param("complianceId", "20101")).andExpect(jsonPath("$.rows[*].afterScore", contains(88, 100)));
        // The v2 view folds that day's entries into one row: beforeScore 100, afterScore 88,
        // changeScore 88 minus 100 = -12.
        mvc.perform(get("/newcomplianceRecord/scoreChangeRecordv2").cookie(admin).param("complianceId", "20101"))
                .andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].beforeScore").value(100))
                .andExpect(jsonPath("$.rows[0].afterScore").value(88)).andExpect(jsonPath("$.rows[0].changeScore").value(-12));
    }
}
