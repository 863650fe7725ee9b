/*
 * Covers the finished-maintenance controller. The index echoes the chosen year, and listData
 * returns completed records with the acceptor's name filled in. export produces an .xls workbook,
 * and listMaintenanceData filters records by acceptor, reason substring, save state and start
 * time.
 */
package cn.belrilia.web.controller.base.device.maint;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class DeviceMaintenanceCompleteControllerTest extends WebTestSupport {

    /** 已完成的维护：列表与导出（工作表名为防护设施维护） */
    @Test
    void finished() throws Exception {
        Cookie admin = admin();
        // mainteYear is posted as text but the model holds the number 2026.
        mvc.perform(get("/device/maint/complete/index").cookie(admin).param("mainteYear", "2026")).andExpect(model().attribute("mainteYear", 2026));
        mvc.perform(post("/device/maint/complete/listData").cookie(admin).param("mainteYear", "2026"))
                .andExpect(jsonPath("$.rows[*].mainteReason", contains("通风柜风机检修"))).andExpect(jsonPath("$.rows[0].acceptorName").value("管理员"));
        // The export is requested without a year parameter.
        byte[] xls = mvc.perform(get("/device/maint/complete/export").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("防护设施维护");
        // Last row index 1 means a header plus one finished record; columns 1 and 3 hold dates as
        // yyyy-MM-dd text.
        assertThat(sheet.getLastRowNum()).isEqualTo(1);
        assertThat(sheet.getRow(1).getCell(1).getStringCellValue()).isEqualTo("2026-02-10");
        assertThat(sheet.getRow(1).getCell(3).getStringCellValue()).isEqualTo("2026-02-12");
    }

    /** 按工作名称（包含）、负责人、状态、时段查找维护记录 */
    @Test
    void search() throws Exception {
        Cookie admin = admin();
        // Each filter narrows to one id: acceptor 2 and the reason substring 滤袋 both match 7041,
        // saveState true matches 7042, and a start time of 2026/03/01 keeps only 7041.
        mvc.perform(post("/device/maint/complete/listMaintenanceData").cookie(admin).param("acceptor", "2")).andExpect(jsonPath("$.rows[*].id", contains(7041)));
        mvc.perform(post("/device/maint/complete/listMaintenanceData").cookie(admin).param("mainteReason", "滤袋")).andExpect(jsonPath("$.rows[*].id", contains(7041)));
        mvc.perform(post("/device/maint/complete/listMaintenanceData").cookie(admin).param("saveState", "true")).andExpect(jsonPath("$.rows[*].id", contains(7042)));
        mvc.perform(post("/device/maint/complete/listMaintenanceData").cookie(admin).param("startTime", "2026/03/01")).andExpect(jsonPath("$.rows[*].id", contains(7041)));
    }
}
