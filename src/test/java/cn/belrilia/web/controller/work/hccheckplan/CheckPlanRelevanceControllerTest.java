/*
 * Drives the check-plan relevance endpoints through MockMvc as the admin, in one sequence where
 * each step depends on the one before. A work-area source row is saved for plan 12101, and the
 * plan is then added to relevance and shown in the list. Removal then resets the plan's relevance
 * status and deletes the source row. The later steps download the area template, open the edit
 * page and send two import calls that lack a usable file.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class CheckPlanRelevanceControllerTest extends WebTestSupport {

    /** 开始关联、撤销（删去场所来源），下载填好检测点与场所的模板；缺文件时导入失败 */
    @Test
    void relevance() throws Exception {
        HarmfactorWorkAreaSourceVo source = new HarmfactorWorkAreaSourceVo();
        source.setCheckPlanId(12101L);
        source.setAreaName("喷涂车间");
        // The source row must exist before the remove call, so the later empty-store check shows
        // that removal deleted it.
        MemoryStore.save(source);
        mvc.perform(post("/work/checkPlanRelevance/add").cookie(admin()).param("id", "12101"));
        mvc.perform(post("/work/checkPlanRelevance/relevanceCheckPlanList.json").cookie(admin()).param("relevanceStatus", "1"))
                .andExpect(jsonPath("$.rows[*].id", contains(12101)));
        mvc.perform(post("/work/checkPlanRelevance/remove").cookie(admin()).param("id", "12101"));
        // Removal is checked on the store itself. The plan's relevance status drops to zero, and
        // no source row of any plan remains.
        assertThat(MemoryStore.get(CheckPlan.class, 12101L).getRelevanceStatus()).isZero();
        assertThat(MemoryStore.all(HarmfactorWorkAreaSourceVo.class)).isEmpty();
        byte[] xls = mvc.perform(get("/work/checkPlanRelevance/downWorkAreaImportExcel").cookie(admin()).param("hcId", "12101"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        // The workbook is read back with POI from the raw response bytes; only the first sheet is
        // inspected.
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        // The area name shows in row 0 at column index 2 and in the first column of row index 2,
        // even after the source row was removed.
        assertThat(sheet.getRow(0).getCell(2).getStringCellValue()).isEqualTo("喷涂车间");
        assertThat(sheet.getRow(2).getCell(0).getStringCellValue()).isEqualTo("喷涂车间");
        mvc.perform(get("/work/checkPlanRelevance/editRelevancePage").cookie(admin()).param("hcId", "12101")).andExpect(model().attribute("isEdit", false));
        // Without a fileId the import answers with the file-not-found message. With fileId 1 it
        // answers with a fail state instead.
        mvc.perform(post("/work/checkPlanRelevance/ImportAreaHarm").cookie(admin())).andExpect(jsonPath("$.content").value("文件未找到"));
        mvc.perform(post("/work/checkPlanRelevance/ImportAreaHarm").cookie(admin()).param("fileId", "1")).andExpect(jsonPath("$.state").value("fail"));
    }
}
