/*
 * Tests pending rechecks: listing them, creating a recheck check from an earlier check, finding
 * the staff inside it, and closing a pending row. The second test finishes a recheck and expects
 * its result in the list for the current year. Both tests read and write pending row 11001 in
 * MemoryStore; the second saves and restores that row's finish flag and deletes the check it
 * creates, so the seed is left as found.
 */
package cn.belrilia.web.controller.work.check;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcUnrecheck;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class PhcUnrecheckControllerTest extends WebTestSupport {

    /** 待复查人员，为其新建复查体检（带原体检的监护种类，有编号；人员在原种类下，记下部门与岗位）；关闭一条待复查 */
    @Test
    void recheck() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/work/check/unrecheck/listData").cookie(admin)).andExpect(jsonPath("$.rows[*].staffName", contains("李四")))
                .andExpect(jsonPath("$.rows[0].resultInfo").value("复查血常规"));
        // The new check's id is read from the JSON response as an Integer with JsonPath and kept
        // as a string for later params; the check is named after its source with a recheck suffix.
        String checkId = String.valueOf(com.jayway.jsonpath.JsonPath.<Integer>read(mvc.perform(post("/work/check/unrecheck/add").cookie(admin).param("ids", "11001")
                .param("checkId", "11001").param("reCheckType", "1")).andExpect(jsonPath("$.result.workName").value("2026年度在岗体检（复查）"))
                .andExpect(jsonPath("$.result.isRecheck").value(true)).andReturn().getResponse().getContentAsString(), "$.result.id"));
        // The single tuple proves exactly one data row: staff 11001 with checkType 2, its
        // department and its post.
        assertThat(MemoryStore.list(PhcPhysicalCheckData.class, d -> Long.valueOf(checkId).equals(d.getCheckId()))).extracting(PhcPhysicalCheckData::getStaffId,
                PhcPhysicalCheckData::getCheckType, PhcPhysicalCheckData::getDeptName, PhcPhysicalCheckData::getWorkName).containsExactly(tuple(11001L, 2, "生产部", "喷漆工"));
        // The data list filtered by the new checkId and checkType 2 holds that staff.
        mvc.perform(post("/work/check/data/listData").cookie(admin).param("checkId", checkId).param("checkType", "2")).andExpect(jsonPath("$.rows[*].staffName", contains("李四")));
        // Editing a recheck opens its own view, and the generated number starts with TJ.
        mvc.perform(get("/work/check/edit").cookie(admin).param("id", checkId)).andExpect(view().name("work/check/check_recheck_edit"))
                .andExpect(model().attribute("data", allOf(hasProperty("checkTypeNames", is("在岗期间")), hasProperty("no", startsWith("TJ")))));
        // After the recheck is created, the pending list is empty.
        mvc.perform(post("/work/check/unrecheck/listData").cookie(admin)).andExpect(jsonPath("$.records").value(0));
        // Reopening the row lets the delete show that it closes the row rather than removing it:
        // afterwards the row still exists with isFinish true.
        MemoryStore.get(PhcUnrecheck.class, 11001L).setIsFinish(false);
        mvc.perform(delete("/work/check/unrecheck/del").cookie(admin).param("checkId", "11001").param("staffId", "11001")).andExpect(jsonPath("$.content").value("删除成功"));
        assertThat(MemoryStore.get(PhcUnrecheck.class, 11001L).getIsFinish()).isTrue();
    }

    /** 复查人员的结论取复查的体检时间，列入该年 */
    @Test
    void recheckResultTakesCheckDate() throws Exception {
        Cookie admin = admin();
        // The flag is saved first because the recheck created below may change it, and it is put
        // back at the end.
        Boolean finished = MemoryStore.get(PhcUnrecheck.class, 11001L).getIsFinish();
        String checkId = String.valueOf(com.jayway.jsonpath.JsonPath.<Integer>read(mvc.perform(post("/work/check/unrecheck/add").cookie(admin).param("ids", "11001")
                .param("checkId", "11001").param("reCheckType", "1")).andReturn().getResponse().getContentAsString(), "$.result.id"));
        Long dataId = MemoryStore.findOne(PhcPhysicalCheckData.class, d -> Long.valueOf(checkId).equals(d.getCheckId())).getId();
        // examResult is sent both on the data row and on results[0]; the resultInfo text is what
        // the result list must show later.
        mvc.perform(post("/work/check/data/info").cookie(admin).param("id", String.valueOf(dataId)).param("examResult", "5").param("results[0].examResult", "5")
                .param("results[0].resultInfo", "复查仍异常"));
        // Using today's date keeps the check date and the year filter in agreement on whatever day
        // the test runs.
        String today = cn.hutool.core.date.DateUtil.today();
        mvc.perform(post("/work/check/finishedInfo").cookie(admin).param("id", checkId).param("checkDate", today));
        // The JSONPath filter selects rows by the new checkId, which is built into the expression.
        mvc.perform(post("/work/check/data/result/listData").cookie(admin).param("year", today.substring(0, 4)))
                .andExpect(jsonPath("$.rows[?(@.checkId == " + checkId + ")].resultInfo", contains("复查仍异常")));
        // The created check is deleted so the other test does not find it.
        mvc.perform(delete("/work/check/del/" + checkId).cookie(admin));
        MemoryStore.get(PhcUnrecheck.class, 11001L).setIsFinish(finished);
    }
}
