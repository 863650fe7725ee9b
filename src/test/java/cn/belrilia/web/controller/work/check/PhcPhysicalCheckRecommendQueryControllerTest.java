/*
 * Exercises the recommend-query controller: a query by post state, harms, special work and area
 * returns merged item lists, a saved query is counted as unexported, and after exportAll the
 * unExport page counts none. The counts only hold if add runs before the first count and exportAll
 * before the last.
 */
package cn.belrilia.web.controller.work.check;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class PhcPhysicalCheckRecommendQueryControllerTest extends WebTestSupport {

    /** 按岗位状态、危害因素、特殊作业与场所查项目，保存查询，列出并导出未导出的查询 */
    @Test
    void queryItems() throws Exception {
        Cookie admin = admin();
        // Repeated harmId and harmName values go as multi-valued params; the result joins the harm
        // names back with commas and maps post state 2 to its name.
        mvc.perform(post("/work/check/recommend/query/info").cookie(admin).param("workState", "2").param("harmId", "4011", "567").param("specialWorkCode", "1")
                .param("harmName", "苯", "噪声").param("specialWorkName", "电工作业").param("areaName", "喷涂车间"))
                .andExpect(jsonPath("$.result.mustChecks").value("血常规,肝功能,纯音听阈测试,心电图")).andExpect(jsonPath("$.result.harms").value("苯,噪声"))
                .andExpect(jsonPath("$.result.harmAreaNames").value("喷涂车间")).andExpect(jsonPath("$.result.workStateName").value("在岗期间"));
        // The add call answers with the string 1 as its content, not a success message.
        mvc.perform(post("/work/check/recommend/query/add").cookie(admin).param("workState", "2").param("workStateName", "在岗期间").param("harms", "苯")
                .param("mustChecks", "血常规")).andExpect(jsonPath("$.content").value("1"));
        // One saved query gives an unexported count of 1.
        mvc.perform(get("/work/check/recommend/query").cookie(admin)).andExpect(model().attribute("unExportCount", 1));
        mvc.perform(post("/work/check/recommend/query/unExportList").cookie(admin)).andExpect(jsonPath("$.rows[0].harms").value("苯"));
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(mvc.perform(get("/work/check/recommend/query/exportAll").cookie(admin))
                .andReturn().getResponse().getContentAsByteArray())).getSheetAt(0);
        // Column 5 of the first data row holds the saved mustChecks text.
        assertThat(sheet.getRow(1).getCell(5).getStringCellValue()).isEqualTo("血常规");
        // After exportAll the unExport page reports zero.
        mvc.perform(get("/work/check/recommend/query/unExport").cookie(admin)).andExpect(model().attribute("unExportCount", 0));
    }
}
