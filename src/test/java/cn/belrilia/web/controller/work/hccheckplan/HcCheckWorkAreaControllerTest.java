/*
 * Downloads the work-area import template for plan 12001 and reads it with POI. The header row
 * carries check items as place-factor text from column index 1, and the first column lists places
 * from row index 1. An import call without a file answers with the file-not-found message.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class HcCheckWorkAreaControllerTest extends WebTestSupport {

    /** 下载填好检测项与企业场所的关联模板；未给文件时导入失败 */
    @Test
    void areaTemplate() throws Exception {
        // This controller serves the template by POST, while the relevance controller serves its
        // template by GET.
        byte[] xls = mvc.perform(post("/work/hccheckplan/HcCheckPlanWorkArea/downWorkAreaImportExcel").cookie(admin()).param("hcId", "12001"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        assertThat(sheet.getRow(0).getCell(1).getStringCellValue()).isEqualTo("冲压车间-噪声");
        assertThat(sheet.getRow(1).getCell(0).getStringCellValue()).isEqualTo("一号厂房");
        mvc.perform(post("/work/hccheckplan/HcCheckPlanWorkArea/ImportAreaHarm").cookie(admin())).andExpect(jsonPath("$.content").value("文件未找到"));
    }
}
