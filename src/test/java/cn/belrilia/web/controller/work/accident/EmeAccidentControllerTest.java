/*
 * Drives the accident register through its controller: a helper posts accidents and finds their
 * ids in MemoryStore, one test moves them through listing, viewing, cancelling, deleting,
 * exporting and editing, and a second test checks that another company's accident is withheld.
 * Each step depends on the state left by the previous ones, so the order of calls matters.
 */
package cn.belrilia.web.controller.work.accident;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.accident.EmeAccident;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class EmeAccidentControllerTest extends WebTestSupport {

    /**
     * Posts a new accident with a fixed level and attachment id, checks the returned level name,
     * then finds the saved record by name; callers pass distinct names so each lookup targets the
     * record just created.
     */
    private Long save(Cookie admin, String name, String status) throws Exception {
        mvc.perform(post("/work/accident/info").cookie(admin).param("name", name).param("levelId", "14031").param("happenTime", "2026-03-15")
                .param("status", status).param("photosIds", "8261")).andExpect(jsonPath("$.result.levelName").value("较大事故"));
        return MemoryStore.findOne(EmeAccident.class, a -> name.equals(a.getName())).getId();
    }

    /** 新增事故（编号、等级、附件），未完成/已完成分列，作废与删除后离开清单，导出已完成 */
    @Test
    void manageAccidents() throws Exception {
        Cookie admin = admin();
        // The add form is expected to pre-fill a number starting with SG and offer two levels for
        // the company.
        mvc.perform(get("/work/accident/add").cookie(admin)).andExpect(view().name("work/accident/accident_edit"))
                .andExpect(model().attribute("data", hasProperty("no", startsWith("SG")))).andExpect(model().attribute("levelList", hasSize(2)));
        Long open = save(admin, "叉车碰撞", "0");
        Long done = save(admin, "烫伤", "1");
        Long other = save(admin, "划伤", "0");
        // Status 0 lists only unfinished accidents, exactly the two saved with status 0 and the
        // later-saved one first; the second row's first photo is expected to resolve attachment
        // 8261 to its file name.
        mvc.perform(post("/work/accident/listData").cookie(admin).param("status", "0"))
                .andExpect(jsonPath("$.rows[*].name", contains("划伤", "叉车碰撞"))).andExpect(jsonPath("$.rows[1].photos[0].fileName").value("未佩戴口罩抓拍"));
        mvc.perform(get("/work/accident/view/" + done).cookie(admin)).andExpect(view().name("work/accident/accident_info"))
                .andExpect(model().attribute("data", hasProperty("happenTimeStr", startsWith("2026-03-15"))));
        mvc.perform(post("/work/accident/cancel/" + other).cookie(admin)).andExpect(jsonPath("$.content").value("作废成功"));
        mvc.perform(delete("/work/accident/del/" + open).cookie(admin)).andExpect(jsonPath("$.content").value("删除成功"));
        // After one unfinished accident was cancelled and the other deleted, the unfinished list
        // is expected to report zero records.
        mvc.perform(post("/work/accident/listData").cookie(admin).param("status", "0")).andExpect(jsonPath("$.records").value(0));
        // The export is read back as an HSSF workbook; a last row index of 1 means a header row
        // plus one data row, the finished accident, whose second column holds the level name.
        byte[] xls = mvc.perform(get("/work/accident/export").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        assertThat(sheet.getLastRowNum()).isEqualTo(1);
        assertThat(sheet.getRow(1).getCell(1).getStringCellValue()).isEqualTo("较大事故");
        mvc.perform(get("/work/accident/edit/" + done).cookie(admin)).andExpect(model().attribute("data", hasProperty("name", is("烫伤"))));
    }

    /** 其他企业的事故只给空记录 */
    @Test
    void otherCompanyAccidentIsEmpty() throws Exception {
        // Saved straight into MemoryStore under company 99, so the admin, whose company is 1 in
        // the other tests, does not own it; the view is expected to return an empty record whose
        // name is null.
        EmeAccident a = new EmeAccident();
        a.setCid(99L);
        a.setName("外企事故");
        Long id = MemoryStore.save(a).getId();
        mvc.perform(get("/work/accident/view/" + id).cookie(admin())).andExpect(model().attribute("data", hasProperty("name", nullValue())));
    }
}
