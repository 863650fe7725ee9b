/*
 * Drives the physical-check result controller through MockMvc against the seeded MemoryStore data.
 * It covers listing a year's abnormal results, viewing one, recording how it was handled,
 * scheduling rechecks in batch and singly, and exporting a year to an .xls sheet. It also lists
 * suspected-disease, contraindication and recheck staff. The abnormal test writes results and
 * recheck rows and then reads them back from MemoryStore, so its steps must run in the order
 * written.
 */
package cn.belrilia.web.controller.work.check;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhcUnrecheck;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class PhcPhysicalCheckDataResultControllerTest extends WebTestSupport {

    /** 某年异常结论、处理登记、批量与单人复查安排、导出 */
    @Test
    void abnormal() throws Exception {
        Cookie admin = admin();
        // The year filter must return exactly ids 1 to 3, 11001 to 11003, 18002 and 18003 in this
        // order; contains() fails on any extra, missing or reordered row.
        mvc.perform(post("/work/check/data/result/listData").cookie(admin).param("year", "2026"))
                .andExpect(jsonPath("$.rows[*].resultId", contains(1, 2, 3, 11001, 11002, 11003, 18002, 18003)));
        mvc.perform(get("/work/check/data/result/info").cookie(admin).param("id", "11001"))
                .andExpect(model().attribute("data", hasProperty("thirdOrgName", is("杭州市职业病防治院"))));
        // The deal view exposes the ID number only masked: of 18 characters it keeps the first six
        // and the last four, with eight asterisks between.
        mvc.perform(get("/work/check/data/result/deal/info2").cookie(admin).param("id", "11002")).andExpect(model().attribute("idCardMask", "330102********2343"));
        // Posting to the same path as the view saves the handling text; the assertion below reads
        // the stored row and expects the admin cookie's user as the updater.
        mvc.perform(post("/work/check/data/result/info").cookie(admin).param("id", "11001").param("dealInfo", "已送诊")).andExpect(jsonPath("$.content").value("操作成功"));
        assertThat(MemoryStore.get(PhcPhysicalCheckDataResult.class, 11001L)).extracting(PhcPhysicalCheckDataResult::getDealInfo, PhcPhysicalCheckDataResult::getUpdator)
                .containsExactly("已送诊", "管理员");
        // Result ids for the batch go as one comma-separated string.
        mvc.perform(post("/work/check/data/result/rechck/batch/info").cookie(admin).param("resultIds", "11001,11003")).andExpect(jsonPath("$.content").value("操作成功"));
        mvc.perform(post("/work/check/data/result/rechck/info").cookie(admin).param("resultId", "11002")).andExpect(jsonPath("$.content").value("操作成功"));
        // containsExactly fixes the stored order as 11003, 11001, 11002, which for the batch part
        // differs from the order the ids were sent.
        assertThat(MemoryStore.all(PhcUnrecheck.class)).extracting(PhcUnrecheck::getResultId).containsExactly(11003L, 11001L, 11002L);
        // The export filters on checkYear, not year, and its raw bytes are read back with
        // HSSFWorkbook.
        byte[] xls = mvc.perform(get("/work/check/data/result/export").cookie(admin).param("checkYear", "2025")).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        // getLastRowNum is zero-based, so 4 means rows 0 to 4.
        assertThat(sheet.getLastRowNum()).isEqualTo(4);
        assertThat(sheet.getRow(3).getCell(5).getStringCellValue()).isEqualTo("双耳高频听力下降");
    }

    /** 疑似职业病、禁忌证、复查人员（截至某年）与一名疑似职业病人 */
    @Test
    void sdOcRecheck() throws Exception {
        Cookie admin = admin();
        // Without a filter the suspected-disease list has five rows, and their disease names are
        // checked in order.
        mvc.perform(post("/work/check/data/result/listSDData").cookie(admin)).andExpect(jsonPath("$.rows[*].diseaseName", contains("职业性噪声聋", "职业性噪声聋", "职业性苯中毒", "职业性噪声聋", "职业性苯中毒")));
        // endTime1 is sent as a bare year and narrows the same list to ids 4, 11004 and 18005.
        mvc.perform(post("/work/check/data/result/listSDData").cookie(admin).param("endTime1", "2026")).andExpect(jsonPath("$.rows[*].resultId", contains(4, 11004, 18005)));
        mvc.perform(post("/work/check/data/result/listOCData").cookie(admin).param("endTime1", "2026")).andExpect(jsonPath("$.rows[*].resultId", contains(2, 11002, 18002)));
        mvc.perform(post("/work/check/data/result/listRecheckData").cookie(admin)).andExpect(jsonPath("$.rows[*].staffName", contains("管理员", "王六一", "李四", "王五")));
        // The view looks the result up by resultId and carries the name of the check it belongs
        // to.
        mvc.perform(get("/work/check/data/result/sd/view").cookie(admin).param("resultId", "11001"))
                .andExpect(view().name("work/check/result/sd_info")).andExpect(model().attribute("data", hasProperty("checkName", is("2026年度在岗体检"))));
    }
}
