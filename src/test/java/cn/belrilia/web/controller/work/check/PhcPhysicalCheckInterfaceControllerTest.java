/*
 * Tests the interface controller: a staff's check history, the paged list of completed checks with
 * person counts, report-file replacement guarded by company, and the archive-five page for a year.
 * The report-file test moves the stored result to another cid in place, so the second update has
 * to come after that change and is expected to fail.
 */
package cn.belrilia.web.controller.work.check;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class PhcPhysicalCheckInterfaceControllerTest extends WebTestSupport {

    /** 个人体检经历（新者在前）、已完成的体检及人数、替换一条结论的报告附件（他企业的结论不替换） */
    @Test
    void personAndConfirmed() throws Exception {
        Cookie admin = admin();
        // Staff 2's history lists result 11001 before 11004.
        mvc.perform(get("/work/check/interface/person/check").cookie(admin).param("staffId", "2")).andExpect(jsonPath("$.rows[*].resultId", contains(11001, 11004)));
        // records reports 12 while the page holds ten rows, so the list is paged; the first row
        // counts two persons.
        mvc.perform(get("/work/check/interface/confired/check").cookie(admin))
                .andExpect(jsonPath("$.rows[*].workName", contains("2026年3月职业健康检查", "2025年5月在岗体检", "2026年4月在岗体检", "2026年6月离岗体检",
                        "2025年8月上岗前体检", "2026年度在岗体检", "2025年度在岗体检", "2026年3月在岗体检", "2026年5月上岗前体检", "2026年6月应急体检")))
                .andExpect(jsonPath("$.records").value(12)).andExpect(jsonPath("$.rows[0].personCount").value(2));
        mvc.perform(post("/work/check/interface/person/updateReportFiles").cookie(admin).param("resultId", "11001").param("fileIds", "21,22"))
                .andExpect(jsonPath("$.state").value("success"));
        // The file ids are stored exactly as the comma-separated string sent.
        assertThat(MemoryStore.get(PhcPhysicalCheckDataResult.class, 11001L).getReportFiles()).isEqualTo("21,22");
        // Moving the result to cid 2 puts it under another company, so the next update answers
        // fail and the earlier file ids stay.
        MemoryStore.get(PhcPhysicalCheckDataResult.class, 11001L).setCid(2L);
        mvc.perform(post("/work/check/interface/person/updateReportFiles").cookie(admin).param("resultId", "11001").param("fileIds", "23"))
                .andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(PhcPhysicalCheckDataResult.class, 11001L).getReportFiles()).isEqualTo("21,22");
    }

    /** 档案五：某年已完成的体检及各结论人数 */
    @Test
    void doc5() throws Exception {
        // The is() key matcher reaches into the nested resultCounts map; the Object casts let
        // hasEntry match a map whose values are declared as Object.
        mvc.perform(get("/work/check/interface/pre/doc5").cookie(admin()).param("docParamValue", "2026")).andExpect(view().name("work/check/doc/doc5"))
                .andExpect(model().attribute("result", allOf(hasEntry("companyName", (Object) "示例职业健康有限公司"),
                        hasEntry(is("resultCounts"), hasEntry("复查", (Object) 3L)))));
    }
}
