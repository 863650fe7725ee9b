/*
 * Tests the personnel training record pages: per-staff totals, attendees of one training, an xls
 * export and an endpoint reachable without login. The export bytes are parsed with POI to check
 * the rows written. The last test sets the controller's isHuadong field by reflection to reach the
 * branch that returns data, then restores it in finally.
 */
package cn.belrilia.web.controller.work.train;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

class PersonnelTrainingRecordControllerTest extends WebTestSupport {

    /** 按人员汇总培训次数与学时、一次培训的参加人员、按所选列与人员导出每次培训 */
    @Test
    void records() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/work/personnelTrainingRecord").cookie(admin)).andExpect(view().name("work/train/trainPlan/personnelTrainingRecordList"));
        // Rows come with the admin first; the second staff member has two trainings totalling 3.5
        // hours.
        mvc.perform(post("/work/personnelTrainingRecord/trainRecordListData").cookie(admin))
                .andExpect(jsonPath("$.rows[*].staffName", contains("管理员", "张三"))).andExpect(jsonPath("$.rows[1].trainCount").value(2))
                .andExpect(jsonPath("$.rows[1].trainHours").value(3.5));
        mvc.perform(get("/work/personnelTrainingRecord/trainAttendsListData").cookie(admin).param("trainId", "1")).andExpect(jsonPath("$.records").value(2));
        // colums takes label|field pairs that choose the export columns, and staffIdss limits the
        // rows to staff 2.
        byte[] b = mvc.perform(get("/work/personnelTrainingRecord/export").cookie(admin).param("colums", "姓名|staffName", "培训|trainName").param("staffIdss", "2"))
                .andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(b)).getSheetAt(0);
        // A last row index of 2 means three rows in the sheet, and cell 1 holds the training name
        // given by the second column pair.
        assertThat(sheet.getLastRowNum()).isEqualTo(2);
        assertThat(sheet.getRow(2).getCell(1).getStringCellValue()).isEqualTo("防护用品使用培训");
    }

    /** 外部访问：非示例企业部署时页面转登录；列表接口不需登录 */
    @Test
    void outside() throws Exception {
        // Without a cookie the page redirects to the login URL.
        mvc.perform(get("/work/personnelTrainingRecord/toPersonnelTrainingListPage")).andExpect(redirectedUrlPattern("/login?*"));
        // With the flag at its default the outside list returns no rows, even for a matching name.
        mvc.perform(post("/work/personnelTrainingRecord/trainRecordListDataOut").param("staffName", "张")).andExpect(jsonPath("$.rows", hasSize(0)));
        // getTargetObject unwraps the Spring proxy so that the field is set on the real controller
        // instance.
        Object controller = AopTestUtils.getTargetObject(bean(PersonnelTrainingRecordController.class));
        ReflectionTestUtils.setField(controller, "isHuadong", "true");
        // The finally block puts the flag back so that later tests see the default.
        try {
            mvc.perform(post("/work/personnelTrainingRecord/trainRecordListDataOut").param("staffName", "张")).andExpect(jsonPath("$.rows[0].trainCount").value(2));
        } finally {
            ReflectionTestUtils.setField(controller, "isHuadong", "false");
        }
    }
}
