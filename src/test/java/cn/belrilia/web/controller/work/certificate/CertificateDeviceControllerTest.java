/*
 * Tests device certificates, where a header record per device holds detail rows, one per
 * certificate name. The sprayer helper takes a header id from the add page's model, binds it to
 * device 7011, then adds a detail row; both tests start from it. The first test checks name and
 * device duplicate guards, cloning, cancelling the clone, export, editing and deletion; the second
 * checks expiry counting, ignoring and opening the owning header from a reminder. Row ids are
 * found through MemoryStore between requests.
 */
package cn.belrilia.web.controller.work.certificate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.certificate.CertificateDevice;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class CertificateDeviceControllerTest extends WebTestSupport {

    /** 为喷漆机建设备证书并加一行“特种设备使用登记证”（有效期至 validity），返回设备证书 id */
    private Long sprayer(Cookie admin, String validity) throws Exception {
        // The add page is expected to create the header already, so its id is read from the model
        // and the following save is reported as an edit.
        Long id = ((CertificateDevice) mvc.perform(get("/work/certificate/addCerDevice").cookie(admin)).andReturn().getModelAndView().getModel().get("data")).getId();
        mvc.perform(post("/work/certificate/addCertificateDevice").cookie(admin).param("id", id.toString()).param("deviceId", "7011").param("storageLocation", "一号库"))
                .andExpect(jsonPath("$.content").value("编辑成功！"));
        // The validity argument decides whether this row counts as expired in the reminder test.
        mvc.perform(post("/work/certificate/addCertDeviceDetail").cookie(admin).param("certId", id.toString()).param("nameId", "14003").param("certNo", "DJ-1")
                .param("validityDate", validity).param("certFiles", "8261")).andExpect(jsonPath("$.content").value("添加成功！"));
        return id;
    }

    /** 设备证书：选设备、加证书行、同名/同设备检查、克隆、导出、空白取消、删除 */
    @Test
    void manageDeviceCertificates() throws Exception {
        Cookie admin = admin();
        Long id = sprayer(admin, "2030-01-01");
        mvc.perform(get("/work/certificate/haveThisNameAdd").cookie(admin).param("nameId", "14003").param("certId", id.toString())).andExpect(jsonPath("$.result").value(false));
        // Device 7011 now has a certificate, so choosing it again is expected to give a warning.
        mvc.perform(get("/work/certificate/haveThisDeviceCert").cookie(admin).param("deviceId", "7011")).andExpect(jsonPath("$.state").value("warning"));
        Long row = MemoryStore.findOne(CertificateDeviceDetail.class, d -> id.equals(d.getCertId())).getId();
        // Here certId carries the detail row id and deviceId the header id; a different name on
        // that row is expected to answer true.
        mvc.perform(get("/work/certificate/haveThisNameEdit").cookie(admin).param("nameId", "14004").param("certId", row.toString()).param("deviceId", id.toString()))
                .andExpect(jsonPath("$.result").value(true));
        // The list is expected to join the device's model and the names of its certificate rows
        // into certStr.
        mvc.perform(get("/work/certificate/getDeviceListData").cookie(admin).param("deviceName", "喷漆"))
                .andExpect(jsonPath("$.rows[0].deviceModel").value("M1")).andExpect(jsonPath("$.rows[0].certStr").value("特种设备使用登记证"));
        // Cloning is expected to create a second header copying the storage location; the clone is
        // then found as the header whose id differs from the original.
        mvc.perform(get("/work/certificate/cloneCerDevice").cookie(admin).param("id", id.toString())).andExpect(model().attribute("data", hasProperty("storageLocation", is("一号库"))));
        Long clone = MemoryStore.findOne(CertificateDevice.class, c -> !c.getId().equals(id)).getId();
        // Saving the clone for the same device is refused with the duplicate-device message.
        mvc.perform(post("/work/certificate/addCertificateDevice").cookie(admin).param("id", clone.toString()).param("deviceId", "7011"))
                .andExpect(jsonPath("$.content").value("该设备证书已存在，请重新选择设备或去编辑该设备证书！"));
        // The clone's copied row is expected to carry the original attachment.
        mvc.perform(get("/work/certificate/getDeviceListById").cookie(admin).param("id", clone.toString())).andExpect(jsonPath("$[0].files[0].fileId").value(8261));
        // The parameter is spelled Id; cancelling the clone is expected to remove its copied rows
        // too, leaving one row across both headers.
        mvc.perform(post("/work/certificate/cancelDeviceSave").cookie(admin).param("Id", clone.toString()));
        assertThat(MemoryStore.list(CertificateDeviceDetail.class, d -> id.equals(d.getCertId()) || clone.equals(d.getCertId()))).hasSize(1);
        byte[] xls = mvc.perform(get("/work/certificate/exportCertDevice").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        // Row 1 is the first data row after the header, and column 1 holds the device name.
        assertThat(sheet.getRow(1).getCell(1).getStringCellValue()).isEqualTo("喷漆机");
        mvc.perform(post("/work/certificate/editCertDeviceDetail").cookie(admin).param("id", row.toString()).param("certNo", "DJ-2")).andExpect(jsonPath("$.content").value("编辑成功"));
        mvc.perform(get("/work/certificate/viewCerDevice").cookie(admin).param("id", id.toString())).andExpect(model().attribute("list", contains(hasProperty("certNo", is("DJ-2")))));
        mvc.perform(delete("/work/certificate/delCertDeviceDetail").cookie(admin).param("id", row.toString())).andExpect(jsonPath("$.content").value("删除成功！"));
        mvc.perform(delete("/work/certificate/delCertDevice").cookie(admin).param("id", id.toString())).andExpect(jsonPath("$.content").value("删除成功！"));
        // After the row and then the header are deleted, no device certificates remain listed.
        mvc.perform(get("/work/certificate/getDeviceListData").cookie(admin)).andExpect(jsonPath("$.records").value(0));
    }

    /** 设备证书到期提醒：统计、忽略，从提醒打开所属设备证书 */
    @Test
    void deviceExpiry() throws Exception {
        Cookie admin = admin();
        // The validity date passed here is expected to count as expired, raising the device count
        // to 1; the company count of 1 comes from existing records.
        Long id = sprayer(admin, "2026-01-01");
        Long row = MemoryStore.findOne(CertificateDeviceDetail.class, d -> id.equals(d.getCertId())).getId();
        mvc.perform(get("/work/certificate/expireCertDeviceList").cookie(admin)).andExpect(model().attribute("expireDevNum", 1)).andExpect(model().attribute("expireComNum", 1));
        mvc.perform(get("/work/certificate/getExpireDevicelistData").cookie(admin)).andExpect(jsonPath("$.rows[0].deviceName").value("喷漆机"));
        // Opening a reminder passes the detail row id but is expected to render the header add
        // page for the owning header id.
        mvc.perform(get("/work/certificate/editExpireCert").cookie(admin).param("id", row.toString()).param("isedit", "true"))
                .andExpect(view().name("work/certificate/certificateDeviceAdd")).andExpect(model().attribute("data", hasProperty("id", is(id))));
        // Ignoring the row is expected to drop the device count to zero.
        mvc.perform(delete("/work/certificate/ignoreExpireDevice").cookie(admin).param("id", row.toString())).andExpect(jsonPath("$.content").value("忽略成功！"));
        mvc.perform(get("/work/certificate/expireCertDeviceList").cookie(admin)).andExpect(model().attribute("expireDevNum", 0));
    }
}
