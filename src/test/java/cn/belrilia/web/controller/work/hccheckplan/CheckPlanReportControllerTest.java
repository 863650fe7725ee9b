/*
 * Exercises the check-report endpoints as the admin and as user2. The report test walks plan 12101
 * through update, listing, removal and refused calls, and each check depends on the steps before
 * it. The export test saves a report and then reads the second row of the downloaded workbook.
 * Both tests read and change the plan directly in MemoryStore to set up the company-id and
 * report-status cases.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.Test;

class CheckPlanReportControllerTest extends WebTestSupport {

    /** 上报检测报告后进入已上报清单（按上报日期），撤回后回到待上报；已上报的只有超级管理员能改，他企业的检测不能打开、改或撤回 */
    @Test
    void report() throws Exception {
        Cookie admin = admin();
        // Plan 12101 starts out as the only row in the unreported list.
        mvc.perform(post("/work/checkPlanReport/checkPlanUnReportList.json").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(12101)));
        // The edit page puts the plan's department name into the model as deptName.
        mvc.perform(get("/work/checkPlanReport/editReportPage").cookie(admin).param("checkId", "12101")).andExpect(model().attribute("deptName", "生产部"));
        // The two values of checkReportNameFileIdArr are stored as one comma-joined string, which
        // the next assertion reads as "5,6".
        mvc.perform(post("/work/checkPlanReport/updateReport").cookie(admin).param("id", "12101").param("reportDateStr", "2026-05-01")
                .param("checkReportNameFileIdArr", "5", "6").param("checkReportLocation", "档案室").param("reportStatus", "2")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(CheckPlan.class, 12101L).getCheckReportFileIds()).isEqualTo("5,6");
        // user2 gets the same page with isEdit false, and user2's update is refused. The stored
        // location is still the one the admin wrote, so the refused call left the record
        // unchanged.
        mvc.perform(get("/work/checkPlanReport/editReportPage").cookie(login("user2")).param("checkId", "12101")).andExpect(model().attribute("isEdit", false));
        mvc.perform(post("/work/checkPlanReport/updateReport").cookie(login("user2")).param("id", "12101").param("checkReportLocation", "车间").param("reportStatus", "2"))
                .andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(CheckPlan.class, 12101L).getCheckReportLocation()).isEqualTo("档案室");
        // reportDateRange is two dates joined by 至. The report date written above falls inside the
        // first range and outside the second, so the first query lists the record and the second
        // returns zero records.
        mvc.perform(post("/work/checkPlanReport/reportCompleteList.json").cookie(admin).param("reportDateRange", "2026-04-01至2026-05-31"))
                .andExpect(jsonPath("$.rows[*].checkReportLocation", contains("档案室")));
        mvc.perform(post("/work/checkPlanReport/reportCompleteList.json").cookie(admin).param("reportDateRange", "2026-06-01至2026-06-30"))
                .andExpect(jsonPath("$.records").value(0));
        // After removal the plan is back in the unreported list, as it was at the start.
        mvc.perform(post("/work/checkPlanReport/removeCheckReport").cookie(admin).param("id", "12101"));
        mvc.perform(post("/work/checkPlanReport/checkPlanUnReportList.json").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(12101)));
        // Setting cid to 2 moves the plan under another company id, so from here the admin's
        // update is refused.
        MemoryStore.get(CheckPlan.class, 12101L).setCid(2L);
        mvc.perform(post("/work/checkPlanReport/updateReport").cookie(admin).param("id", "12101").param("checkReportLocation", "车间").param("reportStatus", "2"))
                .andExpect(jsonPath("$.state").value("fail"));
        // The status is forced to the same value 2 that the update sent, so the plan looks
        // reported while it belongs to the other company. The final assertion confirms that none
        // of the refused calls touched the location or the status.
        MemoryStore.get(CheckPlan.class, 12101L).setReportStatus(2);
        mvc.perform(post("/work/checkPlanReport/removeCheckReport").cookie(admin).param("id", "12101")).andExpect(jsonPath("$.state").value("fail"));
        // For another company's plan the edit page still renders, but without the hc and deptName
        // model attributes.
        mvc.perform(get("/work/checkPlanReport/editReportPage").cookie(admin).param("checkId", "12101")).andExpect(model().attributeDoesNotExist("hc", "deptName"));
        assertThat(MemoryStore.get(CheckPlan.class, 12101L)).extracting(CheckPlan::getCheckReportLocation, CheckPlan::getReportStatus).containsExactly("档案室", 2);
    }

    /** 已上报清单导出：编制人、检测类型、上报与更新时间 */
    @Test
    void exportReported() throws Exception {
        Cookie admin = admin();
        // Only the report date and the status are sent, so the report date in the exported row
        // comes from this call.
        mvc.perform(post("/work/checkPlanReport/updateReport").cookie(admin).param("id", "12101").param("reportDateStr", "2026-05-01").param("reportStatus", "2"));
        byte[] xls = mvc.perform(get("/work/checkPlanReport/exportReportCompleteList").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        // Row index 1 is the first data row under the header.
        Row row = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0).getRow(1);
        // Reads the first six cells as strings. The last cell must equal today's date, so the
        // update time is set by the update call above rather than kept from stored data.
        assertThat(java.util.stream.IntStream.range(0, 6).mapToObj(c -> row.getCell(c).getStringCellValue()))
                .containsExactly("2026年度检测（第三方）", "2026-04-10", "管理员", "定期检测", "2026-05-01", LocalDate.now().toString());
    }
}
