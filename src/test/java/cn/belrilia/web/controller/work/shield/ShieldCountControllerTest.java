/*
 * Checks the finished purchase and issue pages and the issue-quantity statistics with their .xls
 * exports. The yearly expectations are derived from today's date, so they shift with the clock.
 * The period queries and the per-issue export use fixed 2026 dates.
 */
package cn.belrilia.web.controller.work.shield;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class ShieldCountControllerTest extends WebTestSupport {

    /** 已完成的采购与发放列表页（状态 1） */
    @Test
    void finishedPages() throws Exception {
        Cookie admin = admin();
        // Both finished pages pre-set the status filter to 1, meaning completed.
        mvc.perform(get("/work/shield/count/purchase").cookie(admin)).andExpect(view().name("work/shield/shieldPurchase/purchase_finish_list"))
                .andExpect(model().attribute("data", hasProperty("status", is((byte) 1))));
        mvc.perform(get("/work/shield/count/send").cookie(admin)).andExpect(view().name("work/shield/shieldSend/send_finish_list"))
                .andExpect(model().attribute("data", hasProperty("status", is((byte) 1))));
    }

    /** 近三年各用品发放数量（只计已完成发放单）与导出；按时间段汇总与逐条导出 */
    @Test
    void counts() throws Exception {
        Cookie admin = admin();
        // The year list is the current year and the two years before it.
        int y = LocalDate.now().getYear();
        // Counts are expected for two items, listed in this order.
        mvc.perform(get("/work/shield/count").cookie(admin)).andExpect(model().attribute("years", contains(y - 2, y - 1, y)))
                .andExpect(model().attribute("count", contains(hasProperty("shieldName", is("防噪声耳塞")), hasProperty("shieldName", is("随弃式防颗粒物口罩")))));
        byte[] b = mvc.perform(get("/work/shield/count/export").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(b)).getSheetAt(0);
        // Column 4 of the first data row is the current year's quantity. Only 2026 issues feed it,
        // so it is 30 when run in 2026 and 0 in any other year.
        assertThat(sheet.getRow(1).getCell(4).getNumericCellValue()).isEqualTo(y == 2026 ? 30 : 0);
        mvc.perform(get("/work/shield/count/newCount").cookie(admin)).andExpect(model().attributeExists("initBeginDate", "initEndDate"));
        // Each item's quantity is summed over the range, giving 30 and 50. countTime joins the two
        // dates with a tilde.
        mvc.perform(post("/work/shield/count/dataList").cookie(admin).param("beginDate", "2026-01-01").param("endDate", "2026-03-10"))
                .andExpect(jsonPath("$[*].num", contains(30, 50))).andExpect(jsonPath("$[0].countTime").value("2026-01-01~2026-03-10"));
        // A begin date past the issues and no end date gives an empty array.
        mvc.perform(post("/work/shield/count/dataList").cookie(admin).param("beginDate", "2026-03-11")).andExpect(jsonPath("$", hasSize(0)));
        b = mvc.perform(get("/work/shield/count/newExport").cookie(admin).param("beginDate", "2026-01-01").param("endDate", "2026-12-31")).andReturn().getResponse().getContentAsByteArray();
        sheet = new HSSFWorkbook(new ByteArrayInputStream(b)).getSheetAt(0);
        // getLastRowNum is zero-based, so 3 means one header row and three data rows.
        assertThat(sheet.getLastRowNum()).isEqualTo(3);
        // Column 5 holds the department of each issue line.
        assertThat(sheet.getRow(2).getCell(5).getStringCellValue()).isEqualTo("生产部");
    }
}
