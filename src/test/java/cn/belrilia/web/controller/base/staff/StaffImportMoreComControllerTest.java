/*
 * Tests the multi-company import at /sys/importStaff, where a sheet's name must match a company
 * and that sheet's rows go into it. Workbooks come from StaffExcel with the sheet named after the
 * seeded company. Model flags such as haveImport, comNoHave, haveComData and noData tell success
 * apart from each failure kind. MemoryStore then confirms whether the new person was saved.
 */
package cn.belrilia.web.controller.base.staff;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

class StaffImportMoreComControllerTest extends WebTestSupport {

    /**
     * Sheet name that resolves to company 1, as the cid assertion in importMoreCom shows.
     */
    private static final String COM = "示例职业健康有限公司";
    private static final String[] ROW = {"孙六五", "330102200002020015", "2024-01-01", "2024-01-01", "生产部", "喷漆工"};

    /**
     * Takes a finished workbook, so callers can stack several sheets before storing.
     */
    private String file(HSSFWorkbook wb) throws Exception {
        return String.valueOf(StaffExcel.store(bean(OssClientBean.class), wb));
    }

    /** 按工作表名称找企业导入人员；已有人员按表更新 */
    @Test
    void importMoreCom() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/sys/getImportStaffPage").cookie(admin)).andExpect(view().name("sys/staff/importStaffPage"));
        // An existing ID number with blank work dates. The result still counts two rows, so blank
        // dates do not block updating this person.
        String[] old = {"王六一", "330102199001010012", "", "", "生产部", "喷漆工"};
        mvc.perform(post("/sys/importStaff").cookie(admin).param("fileId", file(StaffExcel.sheet(new HSSFWorkbook(), COM, ROW, old))))
                .andExpect(model().attribute("importResult", "导入成功！导入人员数据2条。")).andExpect(model().attribute("haveImport", true));
        // The new person is saved exactly once, under the company matched by the sheet name.
        assertThat(MemoryStore.list(StaffInfo.class, s -> "孙六五".equals(s.getStaffName()))).extracting(StaffInfo::getCid).containsExactly(1L);
    }

    /** 工作表名不是企业、行数据有误、没有数据 */
    @Test
    void importMoreComErrors() throws Exception {
        Cookie admin = admin();
        // Nesting sheet() gives one valid sheet plus a second sheet named after no company. The
        // unknown name is reported back in noComName.
        mvc.perform(post("/sys/importStaff").cookie(admin).param("fileId", file(StaffExcel.sheet(StaffExcel.sheet(new HSSFWorkbook(), COM, ROW), "无此公司"))))
                .andExpect(model().attribute("comNoHave", true)).andExpect(model().attribute("noComName", "无此公司"));
        String[] bad = ROW.clone();
        bad[1] = "123";
        // The bad row is the second data row, sheet row 4: title on 1, header on 2, first data row
        // on 3.
        mvc.perform(post("/sys/importStaff").cookie(admin).param("fileId", file(StaffExcel.sheet(new HSSFWorkbook(), COM, ROW, bad))))
                .andExpect(model().attribute("haveComData", true)).andExpect(model().attribute("comList", contains(hasProperty("errorReason", is("第4行：身份证号格式不正确")))));
        // A sheet with title and header but no data rows.
        mvc.perform(post("/sys/importStaff").cookie(admin).param("fileId", file(StaffExcel.sheet(new HSSFWorkbook(), COM)))).andExpect(model().attribute("noData", true));
        // None of the failing imports saved the new person, not even the one whose first sheet was
        // valid.
        assertThat(MemoryStore.list(StaffInfo.class, s -> "孙六五".equals(s.getStaffName()))).isEmpty();
    }
}
