/*
 * Tests staff certificates, where one header per certificate name holds holder rows, and a lighter
 * qualification register whose entries are submitted for approval. encrypted wraps a JSON body
 * with AesEncode for the edit endpoint, certWithHolders creates a header for name 3 with two
 * holders, and holder finds a row made during the current test by staff name while skipping ids
 * recorded before it. The exclusion matters because the store already holds holders with the same
 * names. Each test runs its steps in order and relies on records left by earlier steps.
 */
package cn.belrilia.web.controller.work.certificate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.belrilia.web.util.AesEncode;
import jakarta.servlet.http.Cookie;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipInputStream;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class CertificateStaffControllerTest extends WebTestSupport {

    /**
     * The body is sent as the encrypted string under a JSON content type, so the endpoint is
     * expected to decrypt before parsing.
     */
    private static MockHttpServletRequestBuilder encrypted(String json) throws Exception {
        return post("/work/certificate/editStaffCert").contentType(MediaType.APPLICATION_JSON).content(AesEncode.encrypt(json));
    }

    /** 新建“特种作业操作证”并添加张三、李四两名持证人，返回证书 id */
    private Long certWithHolders(Cookie admin) throws Exception {
        // The add page is expected to create the header and expose it as data; saving with that id
        // and name 3 is reported as new.
        Long id = ((CertificateStaff) mvc.perform(get("/work/certificate/addCerStaff").cookie(admin)).andReturn().getModelAndView().getModel().get("data")).getId();
        mvc.perform(post("/work/certificate/addCertificateStaff").cookie(admin).param("id", id.toString()).param("nameId", "3")).andExpect(jsonPath("$.content").value("新增成功！"));
        // Holders bind by index into staffs; only the first has a staff id and an attachment,
        // given by certFiles0 whose suffix matches that index. The validity date set here later
        // makes both holders count as expired.
        mvc.perform(post("/work/certificate/addGetCertStaff").cookie(admin).param("certId", id.toString()).param("validityDate", "2026-01-01").param("issuingAuthority", "应急管理局")
                .param("staffs[0].staffId", "2").param("staffs[0].staffName", "张三").param("staffs[0].workType", "1").param("certFiles0", "8261")
                .param("staffs[1].staffName", "李四").param("staffs[1].workType", "2")).andExpect(jsonPath("$.content").value("编辑成功！"));
        return id;
    }

    /**
     * Ids of holder rows present before each test, filled by noteSeededHolders.
     */
    private java.util.Set<Long> seeded;

    /**
     * Runs before every test, so each snapshot also excludes rows created by earlier tests in this
     * class.
     */
    @org.junit.jupiter.api.BeforeEach
    void noteSeededHolders() {
        seeded = MemoryStore.all(CertificateStaffDetail.class).stream().map(CertificateStaffDetail::getId).collect(java.util.stream.Collectors.toSet());
    }

    /** this test's holder of that name (other slices seed holders too) */
    private Long holder(String name) {
        // The name filter plus the snapshot exclusion picks the row created during this test.
        return MemoryStore.findOne(CertificateStaffDetail.class, d -> name.equals(d.getStaffName()) && !seeded.contains(d.getId())).getId();
    }

    /** 人员证书一名称一条：空白记录取消即删，同名警告，列表带持证人数，导出 ZIP，删除 */
    @Test
    void manageStaffCertificateKinds() throws Exception {
        Cookie admin = admin();
        Long id = certWithHolders(admin);
        // The edit page without id is expected to create a blank header; saving it with name 3
        // clashes with the existing header and warns.
        Long blank = ((CertificateStaff) mvc.perform(get("/work/certificate/editCerStaff").cookie(admin)).andReturn().getModelAndView().getModel().get("data")).getId();
        mvc.perform(post("/work/certificate/addCertificateStaff").cookie(admin).param("id", blank.toString()).param("nameId", "3")).andExpect(jsonPath("$.state").value("warning"));
        // Cancelling removes the blank header, checked by get returning null.
        mvc.perform(post("/work/certificate/cancelStaffSave").cookie(admin).param("Id", blank.toString()));
        assertThat(MemoryStore.get(CertificateStaff.class, blank)).isNull();
        // Asking the add page for name 3 now returns the existing header instead of a new one.
        mvc.perform(get("/work/certificate/addCerStaff").cookie(admin).param("nameId", "3")).andExpect(model().attribute("data", hasProperty("id", is(id))));
        mvc.perform(get("/work/certificate/getCertSatffListData").cookie(admin)).andExpect(jsonPath("$.rows[*].name", contains("特种作业操作证")))
                .andExpect(jsonPath("$.rows[0].staffNum").value(2));
        // A real file is written and attachment 8261 is pointed at it so the export can put it in
        // the ZIP; copy names a file the export may create in the same folder, and both are
        // removed in finally.
        File attachment = new File("src/main/webapp/upload/s14-cert.jpg"), copy = new File("src/main/webapp/upload/未佩戴口罩抓拍.jpg");
        Files.writeString(attachment.toPath(), "证书扫描件");
        MemoryStore.get(SysFileModel.class, 8261).setDestPath(attachment.getName());
        try {
            byte[] zip = mvc.perform(get("/work/certificate/exportCertStaff").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
            ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip));
            // Only the first two entries are read; one must be the attachment inside a folder
            // named by staff name followed by certificate name.
            assertThat(List.of(entries.getNextEntry().getName(), entries.getNextEntry().getName())).anyMatch(n -> n.equals("张三特种作业操作证/未佩戴口罩抓拍.jpg"));
        } finally {
            attachment.delete();
            copy.delete();
        }
        mvc.perform(get("/work/certificate/viewHseCerStaff").cookie(admin).param("nameId", "3")).andExpect(view().name("work/certificate/certificateStaffView"));
        mvc.perform(delete("/work/certificate/delCertStaff").cookie(admin).param("id", id.toString())).andExpect(jsonPath("$.content").value("删除成功！"));
        // Deleting the header leaves no staff certificate records listed.
        mvc.perform(get("/work/certificate/getCertSatffListData").cookie(admin)).andExpect(jsonPath("$.records").value(0));
    }

    /** 持证人：批量添加、单条编辑（加密提交并送审）、克隆页、选中批量编辑、删除 */
    @Test
    void manageHolders() throws Exception {
        Cookie admin = admin();
        Long cert = certWithHolders(admin);
        Long zhang = holder("张三");
        // Holders are expected in insertion order, with the first carrying attachment 8261.
        mvc.perform(get("/work/certificate/getCertStaffsDetailListData").cookie(admin).param("certid", cert.toString()))
                .andExpect(jsonPath("$.rows[*].staffName", contains("张三", "李四"))).andExpect(jsonPath("$.rows[0].files[0].fileId").value(8261));
        // The single edit page is expected to load the holder together with both rows of its
        // header.
        mvc.perform(get("/work/certificate/editStaffCert").cookie(admin).param("id", zhang.toString()).param("nameId", "3"))
                .andExpect(view().name("work/certificate/staffPage/simpleStaffEdit2")).andExpect(model().attribute("detailList", hasSize(2)));
        // Submitting status 1 through the encrypted endpoint is expected to create a KeyFactory
        // approval record keyed by the holder id.
        mvc.perform(encrypted("{\"id\":" + zhang + ",\"certId\":" + cert + ",\"certNo\":\"T-9\",\"status\":1,\"certFiles\":\"8261\"}").cookie(admin))
                .andExpect(jsonPath("$.content").value("编辑成功！"));
        assertThat(MemoryStore.findOne(KeyFactory.class, k -> zhang.equals(k.getBusinessId()))).isNotNull();
        mvc.perform(get("/work/certificate/cloneStaffCert").cookie(admin).param("id", zhang.toString()).param("nameId", "1")).andExpect(view().name("work/certificate/staffPage/cloneStaffCert1"));
        // detailIds is a comma list with a trailing comma; the batch page is expected to hold one
        // staff entry.
        mvc.perform(get("/work/certificate/batchEditSelect").cookie(admin).param("certId", cert.toString()).param("nameId", "3").param("detailIds", zhang + ","))
                .andExpect(model().attribute("data", hasProperty("staffs", hasSize(1))));
        // Batch edit addresses holders by row id inside staffs; only the number of that row
        // changes.
        mvc.perform(post("/work/certificate/batchEditCertStaff").cookie(admin).param("certId", cert.toString()).param("certCreateDate", "2025-01-01")
                .param("staffs[0].id", holder("李四").toString()).param("staffs[0].staffName", "李四").param("staffs[0].certNo", "T-7"));
        assertThat(MemoryStore.get(CertificateStaffDetail.class, holder("李四")).getCertNo()).isEqualTo("T-7");
        mvc.perform(get("/work/certificate/getCreateIsEque").cookie(admin).param("certId", cert.toString())).andExpect(jsonPath("$.result").value(false));
        mvc.perform(get("/work/certificate/getStaffCertByStaffId").cookie(admin).param("staffId", "2")).andExpect(jsonPath("$.rows[*].certNo", hasItem("T-9")));
        // Work type 2 under name 3 is expected to give codes 21 and 22 in that order.
        mvc.perform(get("/work/certificate/getWorkTypeDetailList").cookie(admin).param("type", "2").param("nameId", "3")).andExpect(jsonPath("$[*].code", contains(21, 22)));
        mvc.perform(delete("/work/certificate/delCertStaffDetail").cookie(admin).param("id", zhang.toString())).andExpect(jsonPath("$.content").value("删除成功！"));
        // After deleting one holder row, one holder remains under the header.
        mvc.perform(get("/work/certificate/getCertStaffsList").cookie(admin).param("certid", cert.toString())).andExpect(model().attribute("list", hasSize(1)));
    }

    /** 关键因素人员资质：新增送审（页面的日期只有年月日；记入使用日志）、按状态列出、终止（再次终止给原因）、审批记录 */
    @Test
    void liteQualificationRegister() throws Exception {
        Cookie admin = admin();
        // A body without certId adds a qualification; the response carries a numeric id, and the
        // date string is expected to be stored as that day with no time part.
        mvc.perform(encrypted("{\"staffId\":2,\"staffName\":\"张三\",\"certNo\":\"L-1\",\"status\":1,\"certCreateDate\":\"2024-01-15\"}").cookie(admin)).andExpect(jsonPath("$.result.id").isNumber());
        Long id = holder("张三");
        assertThat(MemoryStore.get(CertificateStaffDetail.class, id).getCertCreateDate()).isEqualTo(cn.hutool.core.date.DateUtil.parseDate("2024-01-15"));
        // Saving is expected to add at least one usage log record.
        assertThat(MemoryStore.all(cn.belrilia.modules.datacentre.provider.bigdata.impl.BigDataLogRecord.class)).isNotEmpty();
        // status takes a comma list, here 1 and 3.
        mvc.perform(get("/work/certificate/getCertSatffListDataLite").cookie(admin).param("status", "1,3")).andExpect(jsonPath("$.rows[*].certNo", contains("L-1")));
        mvc.perform(get("/work/certificate/setTermination").cookie(admin).param("id", id.toString())).andExpect(jsonPath("$.content").value("设置为终止状态成功"));
        // A second termination is refused with its reason; the terminated status is read back
        // later as 4.
        mvc.perform(get("/work/certificate/setTermination").cookie(admin).param("id", id.toString())).andExpect(jsonPath("$.content").value("设置为终止状态失败,原因：已是终止状态"));
        // chooseCert true is expected to leave terminated qualifications out.
        mvc.perform(get("/work/certificate/getCertSatffListDataLite").cookie(admin).param("chooseCert", "true")).andExpect(jsonPath("$.rows[*].certNo", not(hasItem("L-1"))));
        // Approval history is expected newest first: the termination, then the submission.
        mvc.perform(get("/work/certificate/viewCertApprovalList").cookie(admin).param("page", "1").param("rows", "10"))
                .andExpect(jsonPath("$.data[*].operation", contains("终止", "提交审批")));
        mvc.perform(get("/work/certificate/viewCertStaff").cookie(admin).param("id", id.toString())).andExpect(jsonPath("$.result.status").value(4));
        mvc.perform(get("/work/certificate/cloneStaffCertLite").cookie(admin).param("id", id.toString())).andExpect(model().attribute("data", hasProperty("staffName", nullValue())));
        // Without an id the endpoint answers with a message rather than failing.
        mvc.perform(get("/work/certificate/setTermination").cookie(admin)).andExpect(jsonPath("$.content").value("设置终止的id为空"));
    }

    /** 人员证书到期提醒：统计、忽略、从提醒打开所属证书；回填来源 id */
    @Test
    void staffExpiryAndSourceIds() throws Exception {
        Cookie admin = admin();
        // Reads the expired-staff count before adding holders, since existing rows already
        // contribute to it; the later cast expects an Integer.
        Object before = mvc.perform(get("/work/certificate/expireCertStaffList").cookie(admin)).andReturn().getModelAndView().getModel().get("expireStaffNum");
        Long cert = certWithHolders(admin);
        // Both new holders share the validity date set in certWithHolders, so the count rises by
        // exactly two.
        mvc.perform(get("/work/certificate/expireCertStaffList").cookie(admin)).andExpect(model().attribute("expireStaffNum", (Integer) before + 2));
        // Ignoring one holder removes that row from the expiry list while the other stays.
        mvc.perform(delete("/work/certificate/ignoreExpireStaff").cookie(admin).param("id", holder("李四").toString())).andExpect(jsonPath("$.content").value("忽略成功！"));
        mvc.perform(get("/work/certificate/getExpireStafflistData").cookie(admin)).andExpect(jsonPath("$.rows[?(@.id == " + holder("张三") + ")]").exists())
                .andExpect(jsonPath("$.rows[*].staffName", not(hasItem("李四"))));
        // Opening a reminder with a holder id is expected to render the header add page for the
        // owning header.
        mvc.perform(get("/work/certificate/editExpireCertStaff").cookie(admin).param("id", holder("张三").toString()).param("isedit", "true"))
                .andExpect(view().name("work/certificate/certificateStaffAdd")).andExpect(model().attribute("data", hasProperty("id", is(cert))));
        // The test endpoint is expected to back-fill sourceId, after which every holder row's
        // sourceId equals its own id.
        mvc.perform(get("/work/certificate/test").cookie(admin)).andExpect(content().string("success"));
        assertThat(MemoryStore.all(CertificateStaffDetail.class)).allMatch(d -> d.getId().equals(d.getSourceId()));
    }
}
