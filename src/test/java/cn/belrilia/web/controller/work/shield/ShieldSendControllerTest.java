/*
 * Exercises the equipment-issue endpoints and confirms their effects in MemoryStore. The flow runs
 * through listing, numbering, viewing, cloning, completing, exporting, cancelling and deleting.
 * Issue 16091 is in progress and 16092 holds two pick-up records. Completing an issue stamps its
 * expiry log, and deleting an issue removes its records. Exports from another company are answered
 * with 403.
 */
package cn.belrilia.web.controller.work.shield;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireLog;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class ShieldSendControllerTest extends WebTestSupport {

    /** 发放单：列表、新增单号、复制（连同领取记录）、完成后记下逾期日志的实际领取时间、作废、删除、导出按人合并的明细 */
    @Test
    void sends() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/work/shield/send/listData").cookie(admin).param("status", "0")).andExpect(jsonPath("$.rows[*].id", contains(16091)));
        mvc.perform(get("/work/shield/send/add").cookie(admin)).andExpect(model().attribute("data", hasProperty("sendNo", startsWith("FH"))));
        // addSimple reuses the same edit page as a full edit.
        mvc.perform(get("/work/shield/send/addSimple").cookie(admin).param("id", "16091")).andExpect(view().name("work/shield/shieldSend/send_edit"));
        mvc.perform(get("/work/shield/send/view/16092").cookie(admin)).andExpect(model().attribute("data", hasProperty("records", hasSize(2))));
        // A clone always starts in progress with status 0.
        mvc.perform(get("/work/shield/send/clone/16092").cookie(admin)).andExpect(model().attribute("data", hasProperty("status", is((byte) 0))));
        // Copying the two records of 16092 brings the store total to five.
        assertThat(MemoryStore.all(ShieldSendRecord.class)).hasSize(5);
        // status 1 completes 16091, and its first record's requirer comes back as 2.
        mvc.perform(post("/work/shield/send/info").cookie(admin).param("id", "16091").param("status", "1").param("files1Ids", "9"))
                .andExpect(jsonPath("$.result.status").value(1)).andExpect(jsonPath("$.result.records[0].requirerId").value(2));
        // Completing the issue sets the actual pick-up time on its expiry log.
        assertThat(MemoryStore.get(ShieldSendExpireLog.class, 16111L).getRealSendTime()).isNotNull();
        byte[] b = mvc.perform(get("/work/shield/send/exportDetail").cookie(admin).param("id", "16092")).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(b)).getSheetAt(0);
        // The export is grouped by person: the name row comes first, then the department row.
        assertThat(sheet.getRow(1).getCell(0).getStringCellValue()).isEqualTo("张三");
        assertThat(sheet.getRow(2).getCell(0).getStringCellValue()).isEqualTo("生产部");
        // Column 6 holds the quantity written as text.
        assertThat(sheet.getRow(3).getCell(6).getStringCellValue()).isEqualTo("50");
        // One merged region spans the rows of the person's group.
        assertThat(sheet.getMergedRegions()).hasSize(1);
        mvc.perform(post("/work/shield/send/cancel/16091").cookie(admin)).andExpect(jsonPath("$.content").value("作废成功"));
        // Cancelling sets status 2.
        assertThat(MemoryStore.get(ShieldSend.class, 16091L).getStatus()).isEqualTo((byte) 2);
        mvc.perform(delete("/work/shield/send/del/16092").cookie(admin)).andExpect(jsonPath("$.content").value("删除成功"));
        // Deleting the issue also removes its record 16102.
        assertThat(MemoryStore.get(ShieldSendRecord.class, 16102L)).isNull();
    }

    /** 他企业的发放单不能导出明细 */
    @Test
    void otherCompanyExport() throws Exception {
        MemoryStore.get(ShieldSend.class, 16092L).setCid(2L);
        // Another company's issue is refused with HTTP 403 rather than a JSON failure.
        mvc.perform(get("/work/shield/send/exportDetail").cookie(admin()).param("id", "16092")).andExpect(status().isForbidden());
    }
}
