/*
 * Covers the emergency report contacts: looking up staff details, adding two contacts, editing
 * one, deleting the other and exporting the remaining row, plus validation and missing-record
 * messages. Contacts are found again in MemoryStore by name, because the add responses are not
 * read for ids.
 */
package cn.belrilia.web.controller.work.eme;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.eme.EmeReportContact;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

class EmeReportContactControllerTest extends WebTestSupport {

    /** 从员工带出姓名与单位，新增、编辑、删除联系人并导出 */
    @Test
    void manageContacts() throws Exception {
        Cookie admin = admin();
        // Staff 2 yields a result array whose first element carries the staff name and whose
        // second element is a plain string.
        mvc.perform(post("/work/eme/emereportcontact/staffinfo").cookie(admin).param("id", "2"))
                .andExpect(jsonPath("$.result[0].staffName").value("张三")).andExpect(jsonPath("$.result[1]").isString());
        // Both adds use the same job, phone and company, so only the names tell them apart later.
        for (String name : new String[] {"张三", "李四"}) {
            mvc.perform(post("/work/eme/emereportcontact/add").cookie(admin).param("personName", name).param("personJob", "安全员")
                    .param("personTel", "13800000000").param("personCompany", "本公司")).andExpect(jsonPath("$.state").value("success"));
        }
        Long id = MemoryStore.findOne(EmeReportContact.class, c -> "李四".equals(c.getPersonName())).getId();
        // Edit changes every field except the name, so the list and export below can tell the
        // edited row by its new job and company.
        mvc.perform(post("/work/eme/emereportcontact/edit").cookie(admin).param("id", id.toString()).param("personName", "李四").param("personJob", "主任")
                .param("personTel", "139").param("personCompany", "应急局")).andExpect(jsonPath("$.state").value("success"));
        // The delete's response is not checked; the list that follows shows its effect.
        mvc.perform(post("/work/eme/emereportcontact/del/" + MemoryStore.findOne(EmeReportContact.class, c -> "张三".equals(c.getPersonName())).getId()).cookie(admin));
        // After 张三 is deleted, only the edited 李四 remains, with company 应急局.
        mvc.perform(post("/work/eme/emereportcontact/listData").cookie(admin)).andExpect(jsonPath("$.rows[*].personCompany", contains("应急局")));
        byte[] xls = mvc.perform(get("/work/eme/emereportcontact/emereportcontactexport").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        // Column 1 of the first data row holds the job, now 主任 instead of 安全员.
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0).getRow(1).getCell(1).getStringCellValue()).isEqualTo("主任");
    }

    /** 必填项缺失与不存在的记录 */
    @Test
    void contactErrors() throws Exception {
        Cookie admin = admin();
        // Validation runs field by field. With only a name given, the job check fails first.
        mvc.perform(post("/work/eme/emereportcontact/add").cookie(admin).param("personName", "王五")).andExpect(jsonPath("$.content").value("职务不得为空"));
        // Name, job and phone are present, so the company check is the one that fails.
        mvc.perform(post("/work/eme/emereportcontact/add").cookie(admin).param("personName", "王五").param("personJob", "x").param("personTel", "1"))
                .andExpect(jsonPath("$.content").value("所在单位不得为空"));
        // An id absent from the store reports that the record cannot be fetched.
        mvc.perform(post("/work/eme/emereportcontact/del/999999").cookie(admin)).andExpect(jsonPath("$.content").value("无法获取该条数据"));
        // None of the failing calls may leave a contact in the store.
        assertThat(MemoryStore.all(EmeReportContact.class)).isEmpty();
    }
}
