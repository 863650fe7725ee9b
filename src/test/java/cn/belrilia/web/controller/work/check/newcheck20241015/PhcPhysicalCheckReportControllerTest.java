/*
 * Tests the archive-report controller: years, keyword search, fetching one report by id with a
 * company check, the detail page, and converting the company's new-format check data into archive
 * reports. convertData runs twice, and the 2026 list still holds a single report, so a repeat
 * conversion adds no duplicate.
 */
package cn.belrilia.web.controller.work.check.newcheck20241015;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.vo.work.check.ReportVo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class PhcPhysicalCheckReportControllerTest extends WebTestSupport {

    /** 档案报告：年份、列表、一份报告（他企业的报告不给）；把本企业新体检数据转入档案后本年统计 */
    @Test
    void reportsAndConvert() throws Exception {
        Cookie admin = admin();
        // Before conversion only 2025 appears in yearList.
        mvc.perform(get("/work/check/newcheck20241015/index").cookie(admin)).andExpect(model().attribute("yearList", contains(2025)));
        // Keyword R2025 matches one report covering two persons.
        mvc.perform(get("/work/check/newcheck20241015/list").cookie(admin).param("keyword", "R2025")).andExpect(jsonPath("$.count").value(1))
                .andExpect(jsonPath("$.data[0].personNum").value(2));
        mvc.perform(get("/work/check/newcheck20241015/info").cookie(admin).param("id", "11001")).andExpect(jsonPath("$.data.reportNo").value("R2025001"));
        // A report saved under cid 2 belongs to another company; asking for it returns code 1 and
        // no data.
        ReportVo other = new ReportVo();
        other.setCid(2L);
        other.setReportNo("R2025999");
        mvc.perform(get("/work/check/newcheck20241015/info").cookie(admin).param("id", MemoryStore.save(other).getId().toString()))
                .andExpect(jsonPath("$.code").value(1)).andExpect(jsonPath("$.data").doesNotExist());
        // The detail page must carry the phone watermark attribute.
        mvc.perform(get("/work/check/newcheck20241015/detail").cookie(admin)).andExpect(model().attributeExists("watermarkedTextInformationPhone"));
        mvc.perform(get("/work/check/newcheck20241015/convertData").cookie(admin)).andExpect(content().string("success"));
        mvc.perform(get("/work/check/newcheck20241015/convertData").cookie(admin)).andExpect(content().string("success"));
        // After conversion, 2026 lists report R2026001.
        mvc.perform(get("/work/check/newcheck20241015/list").cookie(admin).param("year", "2026")).andExpect(jsonPath("$.data[*].reportNo", contains("R2026001")));
        // The staff list filters converted data by conclusion.
        mvc.perform(get("/work/check/staff/newcheck20241015/listData").cookie(admin).param("conclusion", "4")).andExpect(jsonPath("$.data[*].name", contains("李四")));
    }
}
