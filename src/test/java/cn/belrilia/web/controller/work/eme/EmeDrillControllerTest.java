/*
 * Walks one emergency drill through its lifecycle in the in-memory store. The add form pre-fills a
 * number; saving with status 0 resolves the manager's name and attachment ids; resaving with
 * status 1 moves the drill to the finished list, which exports as an XLS sheet; then cancel and
 * delete. Each step relies on records left by the ones before, so the calls must run in this
 * order.
 */
package cn.belrilia.web.controller.work.eme;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.eme.EmeDrill;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class EmeDrillControllerTest extends WebTestSupport {

    /** 新增演练（编号、负责人、附件），完成后进入已完成清单并可导出，作废与删除 */
    @Test
    void manageDrills() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/work/eme/emeDrill/add").cookie(admin)).andExpect(model().attribute("data", hasProperty("no", startsWith("YJYL"))));
        // schemesIds carries 8261 and the non-numeric x, but only 8261 is expected among the saved
        // schemes. Manager 2 resolves to 张三.
        mvc.perform(post("/work/eme/emeDrill/info").cookie(admin).param("name", "消防演练").param("manager", "2").param("startTime", "2026-04-01")
                .param("schemesIds", "8261", "x").param("status", "0")).andExpect(jsonPath("$.result.managerName").value("张三"))
                .andExpect(jsonPath("$.result.schemes[*].fileId", contains(8261)));
        // The id is read back from the store by name because the save response is not parsed for
        // it.
        Long id = MemoryStore.findOne(EmeDrill.class, d -> "消防演练".equals(d.getName())).getId();
        mvc.perform(post("/work/eme/emeDrill/info").cookie(admin).param("name", "泄漏演练").param("status", "0")).andExpect(jsonPath("$.state").value("success"));
        // Both unfinished drills are listed, the later one (泄漏演练) first.
        mvc.perform(post("/work/eme/emeDrill/listData").cookie(admin).param("status", "0")).andExpect(jsonPath("$.rows[*].name", contains("泄漏演练", "消防演练")));
        // Passing id updates the existing drill instead of adding one; status 1 marks it finished.
        mvc.perform(post("/work/eme/emeDrill/info").cookie(admin).param("id", id.toString()).param("name", "消防演练").param("status", "1"))
                .andExpect(jsonPath("$.result.status").value(1));
        mvc.perform(post("/work/eme/emeDrill/listData").cookie(admin).param("status", "1")).andExpect(jsonPath("$.rows[*].name", contains("消防演练")));
        byte[] xls = mvc.perform(get("/work/eme/emeDrill/export").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        // Row 0 is the header, so row 1 is the first drill; its column 3 holds the manager name.
        assertThat(sheet.getRow(1).getCell(3).getStringCellValue()).isEqualTo("张三");
        mvc.perform(get("/work/eme/emeDrill/view/" + id).cookie(admin)).andExpect(view().name("work/eme/eme_drill_info"));
        mvc.perform(post("/work/eme/emeDrill/cancel/" + id).cookie(admin)).andExpect(jsonPath("$.content").value("作废成功"));
        // After cancel the drill drops out of the finished list but stays in the store until the
        // delete below.
        mvc.perform(post("/work/eme/emeDrill/listData").cookie(admin).param("status", "1")).andExpect(jsonPath("$.records").value(0));
        mvc.perform(delete("/work/eme/emeDrill/del/" + id).cookie(admin)).andExpect(jsonPath("$.content").value("删除成功"));
        // Delete, unlike cancel, removes the record from the store entirely.
        assertThat(MemoryStore.get(EmeDrill.class, id)).isNull();
    }
}
