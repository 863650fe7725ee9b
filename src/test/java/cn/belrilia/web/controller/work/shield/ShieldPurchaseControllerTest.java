/*
 * Covers the purchase-order endpoints: listing, adding with an "FH" number, completing,
 * cancelling, deleting, and exporting .xls lists. It also covers importing detail rows from an
 * uploaded .xls. Order 16081 is in progress and 16082 is completed. The import tests append to
 * 16081 or leave it unchanged, which MemoryStore confirms.
 */
package cn.belrilia.web.controller.work.shield;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.web.support.ExcelFiles;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class ShieldPurchaseControllerTest extends WebTestSupport {

    /**
     * Requires HTTP 200 and parses the body as a binary .xls workbook, returning its first sheet.
     */
    private Sheet xls(String url, Cookie c) throws Exception {
        byte[] b = mvc.perform(get(url).cookie(c)).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        return new HSSFWorkbook(new ByteArrayInputStream(b)).getSheetAt(0);
    }

    /** 进行中的采购列表、新增（单号）并完成、作废、删除、导出已完成清单与单个采购明细 */
    @Test
    void purchases() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/work/shield/purchase/unfinish").cookie(admin)).andExpect(view().name("work/shield/shieldPurchase/purchase_list"));
        mvc.perform(post("/work/shield/purchase/listData").cookie(admin).param("status", "0")).andExpect(jsonPath("$.rows[*].id", contains(16081)));
        // The staff count is the admin company's staff not marked invalid; a null flag counts as
        // valid.
        mvc.perform(get("/work/shield/purchase/add").cookie(admin)).andExpect(model().attribute("data", hasProperty("buyNo", startsWith("FH"))))
                .andExpect(model().attribute("staffs", MemoryStore.list(StaffInfo.class, s -> Long.valueOf(1).equals(s.getCid()) && !Boolean.FALSE.equals(s.getIsValid())).size()));
        // status 1 completes the order at once. Of the file ids, the non-numeric "x" is dropped
        // and only 7 is attached.
        mvc.perform(post("/work/shield/purchase/info").cookie(admin).param("buyName", "新采购").param("status", "1").param("buyDate", "2026-05-01")
                .param("details[0].detailName", "安全帽").param("details[0].amount", "3").param("files1Ids", "7", "x"))
                .andExpect(jsonPath("$.result.cid").value(1)).andExpect(jsonPath("$.result.files1[*].fileId", contains(7)));
        // The new completed order comes before the existing one.
        mvc.perform(post("/work/shield/purchase/listData").cookie(admin).param("status", "1")).andExpect(jsonPath("$.rows[*].buyName", contains("新采购", "下半年防护用品采购")));
        // Cancelling sets status 2, checked in the store next.
        mvc.perform(post("/work/shield/purchase/cancel/16081").cookie(admin)).andExpect(jsonPath("$.content").value("作废成功"));
        assertThat(MemoryStore.get(ShieldPurchase.class, 16081L).getStatus()).isEqualTo((byte) 2);
        Sheet list = xls("/work/shield/purchase/exportList", admin);
        // One header row and two data rows; the cancelled order is not exported.
        assertThat(list.getLastRowNum()).isEqualTo(2);
        assertThat(list.getRow(1).getCell(0).getStringCellValue()).isEqualTo("新采购");
        // Column 4 of the detail export holds the quantity written as text.
        assertThat(xls("/work/shield/purchase/exportDetail?id=16082", admin).getRow(1).getCell(4).getStringCellValue()).isEqualTo("500");
        mvc.perform(delete("/work/shield/purchase/del/16082").cookie(admin)).andExpect(jsonPath("$.content").value("删除成功"));
        assertThat(MemoryStore.get(ShieldPurchase.class, 16082L)).isNull();
    }

    /** 模板按企业规则用品预填（无单位的填“个”），导入 .xls 明细到采购单 */
    @Test
    void importItems() throws Exception {
        Cookie admin = admin();
        // The template is pre-filled from the company's rule items, one per row after the header.
        Sheet tpl = xls("/work/shield/purchase/downloadImportTemplate", admin);
        assertThat(tpl.getRow(1).getCell(0).getStringCellValue()).isEqualTo("防噪声耳塞");
        // The second item has no unit, so "个" is filled in.
        assertThat(tpl.getRow(2).getCell(4).getStringCellValue()).isEqualTo("个");
        // serve writes a one-row workbook with these headers and returns its URL; register turns
        // that URL into a file id.
        String url = ExcelFiles.serve("p.xls", new String[] {"名称", "保护等级", "说明", "数量", "单位"}, new String[] {"防噪声耳塞", "SNR25", "泡棉", "30", "副"});
        mvc.perform(post("/work/shield/purchase/import").cookie(admin).param("id", "16081").param("fileId", ExcelFiles.register("xls", url).toString()))
                .andExpect(view().name("work/shield/shieldPurchase/import_result")).andExpect(model().attribute("data", hasProperty("content", is("成功导入1条"))));
        // Imported rows are appended after the existing detail. The function text is filled in
        // from the catalogue item with the same name.
        assertThat(MemoryStore.get(ShieldPurchase.class, 16081L).getDetails()).extracting("detailName", "amount", "func")
                .containsExactly(tuple("防噪声耳塞", 200, "降低噪声"), tuple("防噪声耳塞", 30, "降低噪声"));
    }

    /** 无文件、非 xls、数量不是整数时不导入 */
    @Test
    void importErrors() throws Exception {
        Cookie admin = admin();
        // With no fileId, the import page reports that the upload does not exist.
        mvc.perform(post("/work/shield/purchase/import").cookie(admin).param("id", "16081"))
                .andExpect(model().attribute("data", hasProperty("content", is("上传文件不不存在，请重新上传"))));
        // The file is rejected by its registered type, before it is read.
        mvc.perform(post("/work/shield/purchase/import").cookie(admin).param("id", "16081").param("fileId", ExcelFiles.register("png", "http://localhost/x.png").toString()))
                .andExpect(model().attribute("data", hasProperty("content", is("上传文件不正确，请上传xls文件"))));
        // The quantity cell holds "x", so the error names row 2, the first data row after the
        // header.
        String url = ExcelFiles.serve("bad.xls", new String[] {"名称"}, new String[] {"防噪声耳塞", "", "", "x", "副"});
        mvc.perform(post("/work/shield/purchase/import").cookie(admin).param("id", "16081").param("fileId", ExcelFiles.register("xls", url).toString()))
                .andExpect(model().attribute("data", hasProperty("content", startsWith("第2行"))));
        // A failed import leaves the single original detail untouched.
        assertThat(MemoryStore.get(ShieldPurchase.class, 16081L).getDetails()).hasSize(1);
    }
}
