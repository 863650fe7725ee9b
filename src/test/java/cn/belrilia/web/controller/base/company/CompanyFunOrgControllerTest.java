/*
 * Drives the functional-organization endpoints under one base path. It covers the classic member
 * pages, the newer management-organization page, linking training certificates to members, and
 * generating members from valid certificates. Each test uses the admin cookie and checks JSON
 * paths, models, XLS exports read back with Apache POI, and the rows left in MemoryStore. Ids such
 * as 5080, 5081, 5090, 5091 and cert details 5110 to 5112 refer to rows the store already holds
 * before each test.
 */
package cn.belrilia.web.controller.base.company;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.compliance.service.impl.BusinessDataUpdateRefreshServiceImpl.BusinessDataUpdateMsg;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberCert;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberLog;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.belrilia.web.util.AesEncode;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class CompanyFunOrgControllerTest extends WebTestSupport {

    /**
     * Base path shared by every request below; the certificate-page test also calls endpoints
     * outside it.
     */
    private static final String F = "/base/company/funOrg";

    /** 职能机构与成员：新增成员得职务名，计数、同员工重复检查、导出成员清单、删除 */
    @Test
    void classicMembers() throws Exception {
        Cookie admin = admin();
        // occupationHealth is compared as a byte, so the model must hold a Byte and not an
        // Integer.
        mvc.perform(get(F + "/index").cookie(admin)).andExpect(view().name("base/company/managementOrg/index")).andExpect(model().attribute("occupationHealth", (byte) 1));
        // The result is a serialized JSON string, so the derived duty name is matched as text.
        // Duty 2 maps to that name.
        mvc.perform(post(F + "/member").cookie(admin).param("funOrgId", "5080").param("staffId", "2").param("staffName", "张三").param("duty", "2").param("memberType", "2"))
                .andExpect(jsonPath("$.result").value(org.hamcrest.Matchers.containsString("\"dutyName\":\"副组长\"")));
        // The count of 2 includes the member just added.
        mvc.perform(get(F + "/5080/memberCount").cookie(admin)).andExpect(jsonPath("$.result").value(2));
        mvc.perform(get(F + "/isHaveThisStaff").cookie(admin).param("funOrgId", "5080").param("staffId", "2")).andExpect(jsonPath("$.result").value(true));
        // With memberId 5090 supplied, the check for staff 1 is expected to return false.
        mvc.perform(get(F + "/isHaveThisStaff").cookie(admin).param("funOrgId", "5080").param("staffId", "1").param("memberId", "5090")).andExpect(jsonPath("$.result").value(false));
        // The member form for org 5080 is expected to offer two parent options and no team-leader
        // flag.
        mvc.perform(get(F + "/member").cookie(admin).param("funOrgId", "5080")).andExpect(model().attribute("isTeamLeader", false))
                .andExpect(model().attribute("parents", org.hamcrest.Matchers.hasSize(2)));
        // The export is an old-format XLS, so it is read with HSSFWorkbook.
        byte[] xls = mvc.perform(get(F + "/5080/members/export").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        // The first data row is at index 2, with the duty name in column 0 and the staff name in
        // column 1.
        assertThat(sheet.getRow(2).getCell(1).getStringCellValue()).isEqualTo("张三");
        assertThat(sheet.getRow(2).getCell(0).getStringCellValue()).isEqualTo("副组长");
        // Once member 5090 is deleted, the list below holds only the member added above.
        mvc.perform(delete(F + "/member/5090").cookie(admin));
        mvc.perform(post(F + "/5080/members").cookie(admin)).andExpect(jsonPath("$.list[*].staffName", contains("张三")));
        // Deleting org 5081 leaves its data endpoint with no result.
        mvc.perform(delete(F + "/5081").cookie(admin));
        mvc.perform(get(F + "/5081/data").cookie(admin)).andExpect(jsonPath("$.result").doesNotExist());
    }

    /** 成员清单导出带员工的部门/车间、公司职务（未填职务时为当前岗位）与联系电话 */
    @Test
    void memberExportStaffDetails() throws Exception {
        Cookie admin = admin();
        // The added member has a staff id but no company job, so the export must fill that column
        // from the staff's current post.
        mvc.perform(post(F + "/member").cookie(admin).param("funOrgId", "5081").param("staffId", "6001").param("staffName", "王六一").param("duty", "3").param("memberType", "1"));
        byte[] xls = mvc.perform(get(F + "/5081/members/export").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        // The row is found by the staff name in column 1 instead of by index, because the sheet
        // also holds other members.
        org.apache.poi.ss.usermodel.Row row = java.util.stream.StreamSupport.stream(sheet.spliterator(), false)
                .filter(r -> r.getCell(1) != null && "王六一".equals(r.getCell(1).getStringCellValue())).findFirst().orElseThrow();
        // Columns 2 to 4 hold department, company job and phone, taken from the staff record.
        assertThat(java.util.List.of(row.getCell(2).getStringCellValue(), row.getCell(3).getStringCellValue(), row.getCell(4).getStringCellValue()))
                .containsExactly("生产部", "喷漆工", "13800006001");
    }

    /** 管理机构（新页面）：保存基本信息、加人员（加密请求）、删除，操作记录与合规刷新消息 */
    @Test
    void ehsOrg() throws Exception {
        Cookie admin = admin();
        // This endpoint takes plain JSON and returns the organization id 5080.
        mvc.perform(post(F + "/editOrgBasic").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"manageOrg\":\"2\"}")).andExpect(jsonPath("$.result").value(5080));
        mvc.perform(get(F + "/getOrgIndex").cookie(admin)).andExpect(model().attribute("hasManageOrg", true))
                .andExpect(model().attribute("funOrgEHS", org.hamcrest.Matchers.hasProperty("manageOrg", org.hamcrest.Matchers.is("2"))));
        // Unlike editOrgBasic, this body must be AES-encrypted, but the reply is plain JSON.
        mvc.perform(post(F + "/updateOrgStaff").cookie(admin).contentType(MediaType.APPLICATION_JSON)
                .content(AesEncode.encrypt("{\"staffName\":\"李四\",\"memberType\":1}"))).andExpect(jsonPath("$.state").value("success"));
        // The existing member comes first and the new one second; memberType 1 is shown as
        // full-time by name.
        mvc.perform(get(F + "/getOrgMemberList").cookie(admin)).andExpect(jsonPath("$.rows[*].staffName", contains("管理员", "李四")))
                .andExpect(jsonPath("$.rows[1].memberTypeName").value("专职"));
        // The deleted id comes back as a string, not a number.
        mvc.perform(post(F + "/deleteOrgMember").cookie(admin).param("memberId", "5090")).andExpect(jsonPath("$.result").value("5090"));
        mvc.perform(post(F + "/deleteOrgMember").cookie(admin)).andExpect(jsonPath("$.content").value("参数memberId不能为空。"));
        // Records list newest first, so the delete precedes the add.
        mvc.perform(get(F + "/operateRecords").cookie(admin)).andExpect(jsonPath("$.rows[*].operateType", contains("删除", "新增")));
        // containsExactly fixes both the number and the order of refresh messages, so any added or
        // reordered message from these three operations fails here.
        assertThat(MemoryStore.all(BusinessDataUpdateMsg.class)).extracting(BusinessDataUpdateMsg::getCode).containsExactly("15", "03", "09", "15", "03", "09", "15");
    }

    /** 关联培训证书、取消关联；按有效证书生成人员（持旧管理人员证的成员由新生成的替换，已关联同一证书的跳过） */
    @Test
    void certificates() throws Exception {
        Cookie admin = admin();
        // certIds is a comma-separated list, which links two certificates in one call.
        mvc.perform(post(F + "/relateCert").cookie(admin).param("memberId", "5091").param("certIds", "5111,5112")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get(F + "/memberCertList").cookie(admin).param("memberId", "5091")).andExpect(jsonPath("$.records").value(2))
                .andExpect(jsonPath("$.rows[0].certName").value("主要负责人职业卫生管理培训合格证书"));
        // The link row is looked up by its certificate detail id because the store assigns link
        // ids itself.
        Long expired = MemoryStore.findOne(CompanyFunctionalOrganizationMemberCert.class, c -> c.getCertDetailId() == 5112L).getId();
        // The reply echoes the id of the link row removed.
        mvc.perform(post(F + "/deleteCert/" + expired).cookie(admin)).andExpect(jsonPath("$.result").value(expired));
        // The same certificate detail is now linked to the other member.
        mvc.perform(post(F + "/relateCert").cookie(admin).param("memberId", "5090").param("certIds", "5112"));
        // Without certIds the call fails.
        mvc.perform(post(F + "/relateCert").cookie(admin).param("memberId", "5091")).andExpect(jsonPath("$.state").value("fail"));
        // cid selects the company whose valid certificates are turned into members.
        mvc.perform(get(F + "/autoAddCer").cookie(admin).param("cid", "9")).andExpect(jsonPath("$.state").value("success"));
        // The final members, logs and links are compared exactly, so generation must both replace
        // and skip as described, in this order.
        assertThat(MemoryStore.all(CompanyFunctionalOrganizationMember.class)).extracting(CompanyFunctionalOrganizationMember::getStaffName).containsExactly("张三", "管理员");
        assertThat(MemoryStore.all(CompanyFunctionalOrganizationMemberLog.class)).extracting(CompanyFunctionalOrganizationMemberLog::getOperateType).containsExactly("删除", "新增");
        assertThat(MemoryStore.all(CompanyFunctionalOrganizationMemberCert.class)).extracting(CompanyFunctionalOrganizationMemberCert::getCertDetailId).containsExactly(5111L, 5110L);
    }

    /** 按证书页所建的有效证书生成人员，关联证书带证书名称 */
    @Test
    void autoAddFromCertificatePage() throws Exception {
        Cookie admin = admin();
        // The certificate created by the add page is read from the model attribute data to get its
        // id.
        Long certId = ((cn.belrilia.modules.health.entity.work.certificate.CertificateStaff) mvc.perform(get("/work/certificate/addCerStaff").cookie(admin))
                .andReturn().getModelAndView().getModel().get("data")).getId();
        mvc.perform(post("/work/certificate/addCertificateStaff").cookie(admin).param("id", certId.toString()).param("nameId", "2"));
        // The far-future validity date keeps the certificate valid, and the indexed staffs[0]
        // parameters bind one holder.
        mvc.perform(post("/work/certificate/addGetCertStaff").cookie(admin).param("certId", certId.toString()).param("validityDate", "2099-01-01")
                .param("certCreateDate", "2024-01-01").param("staffs[0].staffId", "6001").param("staffs[0].staffName", "王六一"));
        // Without cid, generation runs for the admin's own company.
        mvc.perform(get(F + "/autoAddCer").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        Long member = MemoryStore.findOne(CompanyFunctionalOrganizationMember.class, m -> "王六一".equals(m.getStaffName())).getId();
        // The generated member's link must carry the certificate's name.
        mvc.perform(get(F + "/memberCertList").cookie(admin).param("memberId", member.toString())).andExpect(jsonPath("$.rows[0].certName").value("职业卫生培训合格证"));
    }

    /** 别企业的成员详情不返回 */
    @Test
    void foreignMember() throws Exception {
        // Member 5090 is reassigned to company 2, so the admin's company no longer owns it.
        MemoryStore.get(CompanyFunctionalOrganizationMember.class, 5090L).setCid(2L);
        mvc.perform(get(F + "/getMemberInfo").cookie(admin()).param("memberId", "5090")).andExpect(jsonPath("$.state").value("fail"));
    }
}
