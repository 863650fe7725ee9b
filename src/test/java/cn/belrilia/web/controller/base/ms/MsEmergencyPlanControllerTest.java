/*
 * Tests emergency plans as admin. fileIdsStr is a comma list of file ids ending with a comma, and
 * edit replaces the attached set. listData returns type names, file ids and staff name. Delete
 * sets isValid false, after which the plan drops out of both the list and the export. The second
 * test checks the messages for a blank name, a missing type and a missing id, and that a plan
 * moved to company 2 cannot be opened, edited or deleted.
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

class MsEmergencyPlanControllerTest extends WebTestSupport {

    /** 应急预案：新增、编辑（替换附件）、列表带类型名与附件 id、删除（逻辑删除）、导出附件名与类型（不含已删除的） */
    @Test
    void plans() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/base/ms/emergencyplan").cookie(admin)).andExpect(view().name("views/billboardManagement/msEmergencyPlan_list"));
        mvc.perform(get("/base/ms/emergencyplan/viewadd").cookie(admin)).andExpect(view().name("views/billboardManagement/dialog_addMsEmergencyPlan"));
        mvc.perform(post("/base/ms/emergencyplan/add").cookie(admin).param("emergencyName", "综合预案").param("emergencyType", "1").param("fileIdsStr", "8621,"))
                .andExpect(jsonPath("$.state").value("success"));
        // Plan 8651 starts with file 8622 only.
        mvc.perform(get("/base/ms/emergencyplan/viewedit/8651").cookie(admin)).andExpect(view().name("views/billboardManagement/dialog_editMsEmergencyPlan"))
                .andExpect(model().attribute("fileIds", contains(8622L)));
        // Type 3 with files 8622 and 8623 replaces the earlier type and file set.
        mvc.perform(post("/base/ms/emergencyplan/edit").cookie(admin).param("id", "8651").param("emergencyName", "现场处置").param("emergencyType", "3")
                .param("fileIdsStr", "8622,8623,")).andExpect(jsonPath("$.state").value("success"));
        // The edited 8651 is listed first, with its file ids in order. The new plan's staffName is
        // the admin's name.
        mvc.perform(post("/base/ms/emergencyplan/listData").cookie(admin)).andExpect(jsonPath("$.records").value(2))
                .andExpect(jsonPath("$.rows[*].typeName", contains("现场处置方案", "综合应急预案"))).andExpect(jsonPath("$.rows[0].fileIds", contains(8622, 8623)))
                .andExpect(jsonPath("$.rows[1].staffName").value("管理员"));
        byte[] xls = mvc.perform(get("/base/ms/emergencyplan/emergencyplanexport").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("应急预案");
        // Column 2 joins the file names, each preceded by two spaces.
        assertThat(sheet.getRow(1).getCell(2).getStringCellValue()).isEqualTo("  应急救援预案.docx  喷漆岗位操作规程.pdf");
        mvc.perform(post("/base/ms/emergencyplan/del/8651").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(MsEmergencyPlan.class, 8651L).getIsValid()).isFalse();
        // Only the new plan remains, since the deleted one is filtered out.
        mvc.perform(post("/base/ms/emergencyplan/listData").cookie(admin).param("page", "1")).andExpect(jsonPath("$.rows[*].emergencyName", contains("综合预案")));
        xls = mvc.perform(get("/base/ms/emergencyplan/emergencyplanexport").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("应急预案");
        // The export now has a header and one row, with type 1 shown as 综合应急预案.
        assertThat(sheet.getLastRowNum()).isEqualTo(1);
        assertThat(sheet.getRow(1).getCell(1).getStringCellValue()).isEqualTo("综合应急预案");
    }

    /** 名称、类型必填，编辑须有 id；他企业的预案不可打开编辑、修改或删除 */
    @Test
    void required() throws Exception {
        Cookie admin = admin();
        // A name of only a space is rejected as empty.
        mvc.perform(post("/base/ms/emergencyplan/add").cookie(admin).param("emergencyName", " ").param("emergencyType", "1")).andExpect(jsonPath("$.content").value("应急预案名称不得为空"));
        mvc.perform(post("/base/ms/emergencyplan/add").cookie(admin).param("emergencyName", "预案")).andExpect(jsonPath("$.content").value("请选择应急预案类型"));
        // Edit without an id gives the same message as for a foreign plan.
        mvc.perform(post("/base/ms/emergencyplan/edit").cookie(admin).param("emergencyName", "预案").param("emergencyType", "1")).andExpect(jsonPath("$.content").value("无法获取该条数据"));
        // None of the three rejected calls added a plan.
        assertThat(MemoryStore.all(MsEmergencyPlan.class)).hasSize(1);
        MemoryStore.get(MsEmergencyPlan.class, 8651L).setCid(2L);
        // The edit dialog for a foreign plan has no plan in its model.
        mvc.perform(get("/base/ms/emergencyplan/viewedit/8651").cookie(admin)).andExpect(model().attributeDoesNotExist("msEmergencyPlan"));
        mvc.perform(post("/base/ms/emergencyplan/edit").cookie(admin).param("id", "8651").param("emergencyName", "改名").param("emergencyType", "1"))
                .andExpect(jsonPath("$.content").value("无法获取该条数据"));
        mvc.perform(post("/base/ms/emergencyplan/del/8651").cookie(admin)).andExpect(jsonPath("$.content").value("无法获取该条数据"));
        // The name and isValid are unchanged, and isValid stays null rather than false because the
        // delete was refused.
        assertThat(MemoryStore.get(MsEmergencyPlan.class, 8651L)).extracting(MsEmergencyPlan::getEmergencyName, MsEmergencyPlan::getIsValid)
                .containsExactly("职业病危害事故应急救援预案", null);
    }
}
