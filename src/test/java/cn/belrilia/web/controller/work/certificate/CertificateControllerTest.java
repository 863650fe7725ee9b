/*
 * Covers three certificate features: the name dictionary per name type, picking a device for a
 * device certificate, and importing staff certificates from Excel. The import test writes a real
 * xlsx under the upload folder, registers it as a file record in MemoryStore, calls the import by
 * file id and deletes the file in a finally block whether or not the request fails. The tests
 * depend on ids already present in the store.
 */
package cn.belrilia.web.controller.work.certificate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDevice;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;
import jakarta.servlet.http.Cookie;
import java.io.File;
import java.util.List;
import org.junit.jupiter.api.Test;

class CertificateControllerTest extends WebTestSupport {

    /** 按类别维护证书名称：新增、重名警告、改名、删除，选择列表只列本类 */
    @Test
    void maintainNames() throws Exception {
        Cookie admin = admin();
        // A new name for type 1 succeeds; repeating an existing name of that type is expected to
        // give a warning with the duplicate message.
        mvc.perform(post("/work/certificate/addCertName").cookie(admin).param("name", "辐射安全许可证").param("nameType", "1")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/work/certificate/addCertName").cookie(admin).param("name", "排污许可证").param("nameType", "1"))
                .andExpect(jsonPath("$.state").value("warning")).andExpect(jsonPath("$.content").value("证书名称已存在，请重新输入！"));
        // Supplying id 14002 renames that record instead of adding one, so the type-1 list then
        // shows exactly the three names in the asserted order.
        mvc.perform(post("/work/certificate/addCertName").cookie(admin).param("id", "14002").param("name", "危化品经营许可证").param("nameType", "1"));
        mvc.perform(get("/work/certificate/getCertNameByType").cookie(admin).param("nameType", "1"))
                .andExpect(jsonPath("$.rows[*].name", contains("排污许可证", "危化品经营许可证", "辐射安全许可证")));
        // Deleting 14001 leaves two type-1 names for the selection page.
        mvc.perform(delete("/work/certificate/delCertName").cookie(admin).param("id", "14001")).andExpect(jsonPath("$.content").value("删除成功！"));
        mvc.perform(get("/work/certificate/getSelectNameList").cookie(admin).param("nameType", "1")).andExpect(view().name("work/certificate/certNameSelectList"))
                .andExpect(model().attribute("list", hasSize(2)));
        mvc.perform(get("/work/certificate/getCertName").cookie(admin).param("id", "14003")).andExpect(model().attribute("data", hasProperty("name", is("特种设备使用登记证"))));
        // An unknown id is expected to report deletion failure rather than throw.
        mvc.perform(delete("/work/certificate/delCertName").cookie(admin).param("id", "999999")).andExpect(jsonPath("$.content").value("删除失败！"));
    }

    /** 选设备：只看常用/按大类过滤，已有证书的设备标为不可选 */
    @Test
    void pickDevice() throws Exception {
        Cookie admin = admin();
        // A device certificate for device 7012 is saved directly, so the device list should mark
        // 7012 not selectable (isValid false) while 7011 stays selectable.
        CertificateDevice cert = new CertificateDevice();
        cert.setCid(1L);
        cert.setDeviceId(7012L);
        MemoryStore.save(cert);
        // the device list is built from the devices slice 7 seeds (喷漆机 7011 is common and of a sub-type of 7001)
        mvc.perform(post("/work/certificate/deviceListData").cookie(admin).param("rows", "100")).andExpect(jsonPath("$.rows[?(@.id == 7011)].isValid").value(true))
                .andExpect(jsonPath("$.rows[?(@.id == 7012)].isValid").value(false));
        // onlyCommonly restricts the list to devices flagged as common.
        mvc.perform(post("/work/certificate/deviceListData").cookie(admin).param("onlyCommonly", "true")).andExpect(jsonPath("$.rows[*].name", allOf(hasItem("喷漆机"), not(hasItem("空压机")))));
        // defaultTypePid alone is expected to narrow to exactly one device, while adding isDefault
        // false is expected to let both devices appear.
        mvc.perform(post("/work/certificate/deviceListData").cookie(admin).param("defaultTypePid", "7001")).andExpect(jsonPath("$.rows[*].name", contains("喷漆机")));
        mvc.perform(post("/work/certificate/deviceListData").cookie(admin).param("defaultTypePid", "7001").param("isDefault", "false")).andExpect(jsonPath("$.rows[*].id", hasItems(7011, 7012)));
    }

    /** 导入人员证书 Excel：核对无误的行导入，员工不存在的行标为有误 */
    @Test
    void importStaffCertificates() throws Exception {
        Cookie admin = admin();
        // The file sits where the import is expected to read uploads, and only its name is stored
        // as destPath.
        File xlsx = new File("src/main/webapp/upload/s14-import-test.xlsx");
        // Closing the writer in try-with-resources flushes the workbook to disk before the request
        // reads it; after the header come one known employee and one name that matches no
        // employee.
        try (ExcelWriter w = ExcelUtil.getWriter(xlsx)) {
            w.write(List.of(List.of("姓名", "证书名称", "证书编号", "发证机关", "取证日期", "有效期至"),
                    List.of("张三", "特种作业操作证", "T-001", "应急管理局", "2025-05-01", "2031-05-01"),
                    List.of("查无此人", "特种作业操作证", "T-002", "应急管理局", "2025-05-01", "2031-05-01")));
        }
        SysFileModel file = new SysFileModel();
        file.setFileName("证书导入");
        file.setDestPath(xlsx.getName());
        try {
            // One of the two data rows imports and the other sets haveError.
            mvc.perform(get("/work/certificate/importCertInfo").cookie(admin).param("fileId", MemoryStore.save(file).getId().toString()))
                    .andExpect(model().attribute("importResult", "导入成功！导入证书数据1条。")).andExpect(model().attribute("haveError", true));
        } finally {
            // Deleted in finally so a failed request or assertion does not leave the file in the
            // upload folder.
            xlsx.delete();
        }
        // Only rows whose number starts with T- come from this import; exactly one is expected,
        // bound to staff 2 and name id 3, so the unknown person was not stored.
        assertThat(MemoryStore.list(CertificateStaffDetail.class, d -> d.getCertNo() != null && d.getCertNo().startsWith("T-"))).extracting(CertificateStaffDetail::getStaffId, CertificateStaffDetail::getCertNo, CertificateStaffDetail::getNameId)
                .containsExactly(org.assertj.core.groups.Tuple.tuple(2L, "T-001", 3L));
        mvc.perform(get("/work/certificate/goToCertImport").cookie(admin)).andExpect(view().name("work/certificate/certificateStaffImportPage"));
    }
}
