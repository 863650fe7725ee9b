/*
 * Drives the other-management-files controller through one ordered scenario: list page, add/edit
 * dialog, create, edit of record 8671, list, logical delete, then export. Both the dialog and the
 * addMsOther endpoint choose between create and edit by whether an id is passed. Each later step
 * reads state that an earlier step wrote, so the steps cannot be reordered.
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

class MsOtherControllerTest extends WebTestSupport {

    /** 其他管理文件：同一对话框新增与编辑、列表带更新人、删除（GET，逻辑删除）、导出附件名 */
    @Test
    void otherFiles() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/base/ms/other").cookie(admin)).andExpect(view().name("views/billboardManagement/msOther_list"));
        // Without an id the dialog still puts fileIds in the model, as an empty collection.
        mvc.perform(get("/base/ms/other/toEdit").cookie(admin)).andExpect(view().name("views/billboardManagement/dialog_addMsOther")).andExpect(model().attribute("fileIds", empty()));
        mvc.perform(get("/base/ms/other/toEdit").cookie(admin).param("id", "8671")).andExpect(model().attribute("fileIds", contains(8621L)));
        // The stored fileId lists the ids in reverse request order, each followed by a comma:
        // sending 8622, 8623 gives "8623,8622,".
        mvc.perform(post("/base/ms/other/addMsOther").cookie(admin).param("infoName", "年度培训计划").param("msOtherFiles", "8622", "8623"))
                .andExpect(jsonPath("$.content").value("操作成功！")).andExpect(jsonPath("$.result.fileId").value("8623,8622,"));
        // This edit sends no msOtherFiles, and the stored fileId drops to a lone comma rather than
        // null.
        mvc.perform(post("/base/ms/other/addMsOther").cookie(admin).param("id", "8671").param("infoName", "机构设置文件")).andExpect(jsonPath("$.result.id").value(8671));
        assertThat(MemoryStore.get(MsOther.class, 8671L).getFileId()).isEqualTo(",");
        // The edited 8671 lists before the new record, so rows[1] is the created one, whose
        // updateName is the admin.
        mvc.perform(post("/base/ms/other/listData").cookie(admin)).andExpect(jsonPath("$.rows[*].infoName", contains("机构设置文件", "年度培训计划")))
                .andExpect(jsonPath("$.rows[1].updateName").value("管理员"));
        // The delete is a GET and only flags the record: it stays in the store with isValid false,
        // which is why get still finds it.
        mvc.perform(get("/base/ms/other/delete").cookie(admin).param("id", "8671")).andExpect(jsonPath("$.content").value("删除成功！"));
        assertThat(MemoryStore.get(MsOther.class, 8671L).getIsValid()).isFalse();
        // getLastRowNum 1 means a header plus one data row: only the new record is exported,
        // because 8671 is no longer valid. Its file names are joined with " ;" in the same order
        // as its fileId, 8623 then 8622.
        byte[] xls = mvc.perform(get("/base/ms/other/otherExport").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("其他管理文件");
        assertThat(sheet.getLastRowNum()).isEqualTo(1);
        assertThat(sheet.getRow(1).getCell(1).getStringCellValue()).isEqualTo("喷漆岗位操作规程.pdf ;应急救援预案.docx");
    }
}
