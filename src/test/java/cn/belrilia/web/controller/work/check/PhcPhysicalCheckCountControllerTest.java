/*
 * Tests the check statistics pages. thisYear moves every dated record of check 11001, and patient
 * 11001's diagnose date, to the current date before the yearly figures are read. The current-year
 * counts therefore come out the same whatever year the tests run in. staffSummary passes explicit
 * years and does not call it.
 */
package cn.belrilia.web.controller.work.check;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.check.*;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import cn.hutool.core.date.DateUtil;
import java.util.Date;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class PhcPhysicalCheckCountControllerTest extends WebTestSupport {

    /** 种子中 2026 年的体检移到今天，使“本年”统计与运行年份无关 */
    private static void thisYear() {
        // One Date instance is shared by every moved record, so all of them fall in the same year.
        Date now = new Date();
        MemoryStore.list(PhcPhysicalCheck.class, c -> c.getId() == 11001L).forEach(c -> c.setCheckDate(now));
        MemoryStore.list(PhcPhysicalCheckData.class, d -> Long.valueOf(11001).equals(d.getCheckId())).forEach(d -> d.setCheckDate(now));
        MemoryStore.list(PhcPhysicalCheckDataResult.class, r -> Long.valueOf(11001).equals(r.getCheckId())).forEach(r -> r.setCheckDate(now));
        // get is used rather than a filtered list, so seeded patient 11001 must exist or this call
        // fails.
        MemoryStore.get(PhcOccupationalDiseaser.class, 11001L).setDiagnoseDate(now);
    }

    /** 本年统计：已完成体检、人数、异常、疑似、禁忌证、复查、缺检；确认人员名单 */
    @Test
    void yearCounts() throws Exception {
        thisYear();
        Cookie admin = admin();
        // The expected headcount is staff 2 and 11001 plus others. others counts the distinct
        // remaining staff ids that have a check-data row dated this year, so the expectation
        // follows the seed data.
        long others = MemoryStore.list(PhcPhysicalCheckData.class, d -> d.getStaffId() != null && d.getStaffId() != 2L && d.getStaffId() != 11001L && d.getCheckDate() != null
                && DateUtil.year(d.getCheckDate()) == DateUtil.thisYear()).stream().map(PhcPhysicalCheckData::getStaffId).distinct().count();
        mvc.perform(get("/work/check/count").cookie(admin)).andExpect(view().name("work/check/count/check_finish_list"))
                .andExpect(model().attribute("checkInfo", allOf(hasProperty("finishCheckNum", is(7)), hasProperty("checkPersonNum", is(2 + (int) others)),
                        hasProperty("abnormalNum", is(8)), hasProperty("suspectNum", is(2)), hasProperty("ocNum", is(3)), hasProperty("recheckNum", is(3)),
                        hasProperty("missingNum", is(1)))));
        // The endTime parameter is exposed to the view as an integer, together with isFinish
        // false.
        mvc.perform(get("/work/check/count/suspect/unfinish").cookie(admin).param("endTime", "2026"))
                .andExpect(model().attribute("isFinish", false)).andExpect(model().attribute("endTime", 2026));
        // On check 11001, confirmationType 4 lists exactly one staff member.
        mvc.perform(get("/work/check/count/confirmationStaffList").cookie(admin).param("checkId", "11001").param("confirmationType", "4"))
                .andExpect(jsonPath("$.rows[*].staffName", contains("李四")));
    }

    /** 人员年度体检汇总与按模板导出 */
    @Test
    void staffSummary() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/work/check/count/staff").cookie(admin)).andExpect(model().attribute("params", hasProperty("year", notNullValue())));
        // examResults joins one staff member's result names for the year with commas.
        mvc.perform(post("/work/check/count/staff/listData").cookie(admin).param("year", "2026"))
                .andExpect(jsonPath("$.rows[*].staffName", hasItems("张三", "李四"))).andExpect(jsonPath("$.rows[?(@.staffName == '李四')].examResults", contains("职业禁忌证,复查")));
        // records is the total number of matches for examResult 3 within the given year.
        mvc.perform(post("/work/check/count/staff/listData").cookie(admin).param("year", "2026").param("examResult", "3")).andExpect(jsonPath("$.records").value(2));
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(mvc.perform(get("/work/check/count/staff/export").cookie(admin).param("year", "2025"))
                .andReturn().getResponse().getContentAsByteArray())).getSheetAt(0);
        // String.valueOf on each first cell accepts any cell type. The export for the earlier year
        // must include one staff member and exclude the other.
        assertThat(java.util.stream.IntStream.rangeClosed(1, sheet.getLastRowNum()).mapToObj(i -> String.valueOf(sheet.getRow(i).getCell(0))))
                .contains("张三").doesNotContain("李四");
    }
}
