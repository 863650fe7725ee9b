/*
 * Covers the operating-procedure controller in one ordered scenario: add a procedure, edit
 * procedure 8661 with a replacement attachment, list, delete, then export. A second test covers
 * the required-field checks. Attachment ids travel as a comma-terminated fileIdsStr string on add,
 * on edit and in the edit dialog model, while the list exposes them as a numeric fileIds array.
 * The export only sees what is left after the delete, so the order of steps matters.
 */
package cn.belrilia.web.controller.base.ms;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.ms.*;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class MsPohopControllerTest extends WebTestSupport {

    /** 操作规程：新增、编辑（替换附件）、列表带附件 id 与更新人、删除（逻辑删除）、导出附件名 */
    @Test
    void procedures() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/base/ms/pohop").cookie(admin)).andExpect(view().name("views/billboardManagement/msPohop_list"));
        mvc.perform(get("/base/ms/pohop/viewadd").cookie(admin)).andExpect(view().name("views/billboardManagement/dialog_addMsPohop"));
        // fileIdsStr uses the same trailing-comma format that the edit dialog produces for 8661.
        mvc.perform(post("/base/ms/pohop/add").cookie(admin).param("pohopName", "打磨岗位操作规程").param("fileIdsStr", "8621,")).andExpect(jsonPath("$.state").value("success"));
        // The dialog rebuilds "8623," from the attachments stored for 8661 before the edit below
        // changes them.
        mvc.perform(get("/base/ms/pohop/viewedit/8661").cookie(admin)).andExpect(view().name("views/billboardManagement/dialog_editMsPohop"))
                .andExpect(model().attribute("msPohop", hasProperty("fileIdsStr", is("8623,"))));
        // Sending "8622," replaces the attachment rather than adding to it: the list then shows
        // only 8622 for this row.
        mvc.perform(post("/base/ms/pohop/edit").cookie(admin).param("id", "8661").param("pohopName", "喷漆岗位操作规程（修订）").param("fileIdsStr", "8622,"))
                .andExpect(jsonPath("$.state").value("success"));
        // The edited 8661 sorts first and the added record second; that added row's staffName is
        // the admin.
        mvc.perform(post("/base/ms/pohop/listData").cookie(admin)).andExpect(jsonPath("$.rows[*].pohopName", contains("喷漆岗位操作规程（修订）", "打磨岗位操作规程")))
                .andExpect(jsonPath("$.rows[0].fileIds", contains(8622))).andExpect(jsonPath("$.rows[1].staffName").value("管理员"));
        // Here the delete is a POST with the id in the path, unlike the GET delete used for other
        // files.
        mvc.perform(post("/base/ms/pohop/del/8661").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        // Once 8661 is deleted, the export holds a header plus the one added record. That record's
        // single attachment, 8621, is written with two leading spaces before the file name.
        byte[] xls = mvc.perform(get("/base/ms/pohop/pohopexport").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("操作规程");
        assertThat(sheet.getLastRowNum()).isEqualTo(1);
        assertThat(sheet.getRow(1).getCell(1).getStringCellValue()).isEqualTo("  职业病危害防治责任制度.pdf");
    }

    /** 名称必填，编辑须有 id */
    @Test
    void required() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/base/ms/pohop/add").cookie(admin)).andExpect(jsonPath("$.content").value("操作规程名称不得为空"));
        mvc.perform(post("/base/ms/pohop/edit").cookie(admin).param("pohopName", "x")).andExpect(jsonPath("$.content").value("无法获取该条数据"));
        // Only one MsPohop is in the store, so neither rejected call created a record.
        assertThat(MemoryStore.all(MsPohop.class)).hasSize(1);
    }
}
