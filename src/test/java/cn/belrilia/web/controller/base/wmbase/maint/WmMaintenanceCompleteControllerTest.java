/*
 * Checks the finished-maintenance screens: the index view, a list holding a single completed
 * record, and an .xls export. The export's sheet 警示标识维护 has one header row and one data row. The
 * data row's cells are concatenated so one assertion can compare serial number, reason, area and
 * the column-4 value.
 */
package cn.belrilia.web.controller.base.wmbase.maint;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.Test;

class WmMaintenanceCompleteControllerTest extends WebTestSupport {

    /** 已完成的维护：列出并导出 */
    @Test
    void finishedMaintenance() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/wmbase/maint/complete/index").cookie(admin)).andExpect(view().name("base/wmbase/maintenance/index_complete"));
        mvc.perform(post("/wmbase/maint/complete/listData").cookie(admin)).andExpect(jsonPath("$.rows[*].mainteReason", contains("年度警示标识检查")));
        byte[] xls = mvc.perform(get("/wmbase/maint/complete/export").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        Row row = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("警示标识维护").getRow(1);
        // Columns 0, 1, 2 and 4 give serial 1, the reason, the area name and 管理员. Column 3 is not
        // checked.
        assertThat(row.getCell(0).getStringCellValue() + row.getCell(1).getStringCellValue() + row.getCell(2).getStringCellValue() + row.getCell(4).getStringCellValue())
                .isEqualTo("1年度警示标识检查一号厂房管理员");
        // A last row index of 1 means exactly one data row under the header.
        assertThat(row.getSheet().getLastRowNum()).isEqualTo(1);
    }
}
