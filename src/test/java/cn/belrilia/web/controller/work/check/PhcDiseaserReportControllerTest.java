/*
 * Exercises reports of occupational-disease patients for one physical check. It covers the
 * per-check counts and patient list, and saving a report whose header fields come from the check
 * and the logged-in user. It also covers listing, Excel export, opening an existing report and
 * deletion. All requests share the seeded store, so later assertions depend on the save made
 * earlier.
 */
package cn.belrilia.web.controller.work.check;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.check.PhcDiseaserReport;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

class PhcDiseaserReportControllerTest extends WebTestSupport {

    /** 上报一次体检的（疑似）职业病人（人数取自体检），列表、导出已完成、删除；体检的病人人数与名单 */
    @Test
    void reports() throws Exception {
        Cookie admin = admin();
        // Before any report exists, check 11001 counts one suspected and no confirmed patient. The
        // report saved below repeats that suspected count without it being sent as a parameter.
        mvc.perform(get("/work/check/diseaser/report/cout/11001").cookie(admin)).andExpect(jsonPath("$.suspectedCount").value(1)).andExpect(jsonPath("$.sureCount").value(0));
        // With isDiseaser=false the list holds just the one staff member counted as suspected.
        mvc.perform(get("/work/check/diseaser/report/check/diseaser").cookie(admin).param("checkId", "11001").param("isDiseaser", "false"))
                .andExpect(jsonPath("$[*].staffName", contains("张三")));
        // checkName and createByName are not request parameters: they are filled from check 11001
        // and from the admin session.
        mvc.perform(post("/work/check/diseaser/report/info").cookie(admin).param("checkId", "11001").param("status", "1").param("reportFilesIds", "3"))
                .andExpect(jsonPath("$.result.checkName").value("2026年度在岗体检")).andExpect(jsonPath("$.result.suspectedCount").value(1))
                .andExpect(jsonPath("$.result.reportIds", contains("3"))).andExpect(jsonPath("$.result.createByName").value("管理员"));
        // The listing returns the seeded report for check 11003 before the new one for check
        // 11001.
        mvc.perform(post("/work/check/diseaser/report/listData").cookie(admin)).andExpect(jsonPath("$.rows[*].checkId", contains(11003, 11001)));
        byte[] xls = mvc.perform(get("/work/check/diseaser/report/export").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        // The first report row of the export sits at row index 2, under the heading rows, and its
        // first cell holds the check name.
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0).getRow(2).getCell(0).getStringCellValue()).isEqualTo("2026年度在岗体检");
        // Report id 11001 belongs to check 11003. Deleting it therefore leaves only the report
        // just saved for check 11001.
        mvc.perform(get("/work/check/diseaser/report/edit").cookie(admin).param("id", "11001")).andExpect(model().attribute("data", hasProperty("checkId", is(11003L))));
        mvc.perform(delete("/work/check/diseaser/report/del/11001").cookie(admin)).andExpect(jsonPath("$.content").value("删除成功"));
        assertThat(MemoryStore.all(PhcDiseaserReport.class)).extracting(PhcDiseaserReport::getCheckId).containsExactly(11001L);
    }
}
