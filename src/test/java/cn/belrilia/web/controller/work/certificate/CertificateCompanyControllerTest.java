/*
 * Exercises company certificate management and the expiry reminders served from the same
 * controller paths. The first test adds, warns on a duplicate name, lists, edits, views, exports
 * and deletes one certificate, finding its id in MemoryStore by certificate number between calls.
 * The second counts expired company, staff and device certificates, ignores one and brings it back
 * by editing. A helper derives the expected staff count from rows already in the store, since none
 * are created here.
 */
package cn.belrilia.web.controller.work.certificate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.certificate.CertificateCompany;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class CertificateCompanyControllerTest extends WebTestSupport {

    /** 新增企业证书（附件链接）、同名警告、编辑、导出、删除 */
    @Test
    void manageCompanyCertificates() throws Exception {
        Cookie admin = admin();
        // A save without id creates a record; attachment 8261 is linked through certFiles.
        mvc.perform(post("/work/certificate/addCertificateCompany").cookie(admin).param("nameId", "14002").param("certificateNo", "AQ-1")
                .param("validityDate", "2029-12-31").param("certFiles", "8261")).andExpect(jsonPath("$.content").value("新增成功！"));
        // A second save with the same name id and no id is expected to be refused with state
        // warning, so each name holds one company certificate.
        mvc.perform(post("/work/certificate/addCertificateCompany").cookie(admin).param("nameId", "14002")).andExpect(jsonPath("$.state").value("warning"));
        Long id = MemoryStore.findOne(CertificateCompany.class, c -> "AQ-1".equals(c.getCertificateNo())).getId();
        // The name filter matches by part of the name; fileStr is expected as ready HTML, an
        // anchor to the uploaded file with the file name as link text.
        mvc.perform(get("/work/certificate/getComlistData").cookie(admin).param("name", "安全"))
                .andExpect(jsonPath("$.rows[0].name").value("安全生产许可证"))
                .andExpect(jsonPath("$.rows[0].fileStr").value("<a href='http://localhost:8080/upload/alarm/8242.jpg'  target='_blank'>未佩戴口罩抓拍</a>"));
        // Passing the id turns the same endpoint into an edit, reported with a different message.
        mvc.perform(post("/work/certificate/addCertificateCompany").cookie(admin).param("id", id.toString()).param("nameId", "14002").param("certificateNo", "AQ-2"))
                .andExpect(jsonPath("$.content").value("编辑成功！"));
        mvc.perform(get("/work/certificate/viewCerComp").cookie(admin).param("id", id.toString()))
                .andExpect(model().attribute("data", allOf(hasProperty("certificateNo", is("AQ-2")), hasProperty("files", hasSize(1)))));
        byte[] xls = mvc.perform(get("/work/certificate/exportCertComp").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        // getLastRowNum is zero-based and row 0 is the header, so it must equal the number of
        // company-1 certificates; the attachment name is expected in column index 6 of some row.
        assertThat(sheet.getLastRowNum()).isEqualTo(MemoryStore.list(CertificateCompany.class, c -> c.getCid() == 1L).size());
        assertThat(sheet).anyMatch(r -> r.getCell(6) != null && "未佩戴口罩抓拍".equals(r.getCell(6).getStringCellValue()));
        mvc.perform(delete("/work/certificate/delCertComp").cookie(admin).param("id", id.toString())).andExpect(jsonPath("$.content").value("删除成功！"));
        // After the delete, the unfiltered list keeps the other certificate and no longer shows
        // the deleted one.
        mvc.perform(get("/work/certificate/getComlistData").cookie(admin)).andExpect(jsonPath("$.rows[*].name", allOf(hasItem("排污许可证"), not(hasItem("安全生产许可证")))));
    }

    /** holders other slices seed with a past validity date (this slice seeds none) */
    private static int otherSlicesExpiredHolders() {
        // Counts company-1 staff certificate rows whose validity date is before now and whose
        // expireDeal is unset; the reminder page's staff count must match this, so the result
        // depends on the clock.
        return MemoryStore.list(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail.class,
                d -> d.getCid() == 1L && d.getValidityDate() != null && d.getValidityDate().before(new java.util.Date()) && d.getExpireDeal() == null).size();
    }

    /** 到期提醒：统计三类到期数，忽略后不再提醒，编辑后重新提醒 */
    @Test
    void expiryReminders() throws Exception {
        Cookie admin = admin();
        // Only company certificate 14010 is expected expired at the start, and no device
        // certificates are counted.
        mvc.perform(get("/work/certificate/expireCertCompList").cookie(admin))
                .andExpect(model().attribute("expireComNum", 1)).andExpect(model().attribute("expireStaffNum", otherSlicesExpiredHolders())).andExpect(model().attribute("expireDevNum", 0));
        mvc.perform(get("/work/certificate/getExpireComlistData").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(14010)));
        // Ignoring is expected to drop 14010 from the company count; an unknown id gives the
        // failure message.
        mvc.perform(delete("/work/certificate/ignoreExpireComp").cookie(admin).param("id", "14010")).andExpect(jsonPath("$.content").value("忽略成功！"));
        mvc.perform(get("/work/certificate/expireCertCompList").cookie(admin)).andExpect(model().attribute("expireComNum", 0));
        mvc.perform(delete("/work/certificate/ignoreExpireComp").cookie(admin).param("id", "999999")).andExpect(jsonPath("$.content").value("忽略失败！"));
        // Editing the ignored certificate with a new validity date is not asserted directly; the
        // expiry list that follows is expected to hold one record again.
        mvc.perform(post("/work/certificate/addCertificateCompany").cookie(admin).param("id", "14010").param("nameId", "14001").param("validityDate", "2026-02-01"));
        mvc.perform(get("/work/certificate/getExpireComlistData").cookie(admin)).andExpect(jsonPath("$.records").value(1));
    }
}
