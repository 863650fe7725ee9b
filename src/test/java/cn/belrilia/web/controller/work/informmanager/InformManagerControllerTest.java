/*
 * Integration tests for the contract-inform controller, each run with an admin cookie against the
 * in-memory store. They cover inform templates (draft, activate for a work post, view, Word and
 * zip export, delete), inform records (register, list, update, view, delete, xls export), the list
 * of staff not yet informed and how creating or deleting staff changes it, and the result-notice
 * and statistics pages. The tests rely on fixture ids such as template 17090 and inform 17095.
 * Assertions that count every row of a type assume the store holds only fixture rows plus the rows
 * that test adds.
 */
package cn.belrilia.web.controller.work.informmanager;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInformTemplate;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

class InformManagerControllerTest extends WebTestSupport {

    /**
     * Each endpoint name is appended straight to this base path, so the trailing slash must stay.
     */
    private static final String I = "/work/informmanager/InformManager/";

    /** 模板：新建未生效的模板，提交生效（岗位已有模板时拒绝），禁忌证取自基础数据并可修改，导出 Word（单个与批量 zip） */
    @Test
    void templates() throws Exception {
        Cookie admin = admin();
        // Opening the add page creates the draft template and places it in the model. Its id is
        // read back so both submits below act on that same draft.
        Long id = ((ContractInformTemplate) mvc.perform(post(I + "getAddContractInformTemplatePage").cookie(admin)).andExpect(model().attribute("informTip", false))
                .andReturn().getModelAndView().getModel().get("template")).getId();
        // The first submit binds the draft to work post 2 and is answered with the plain string
        // true.
        mvc.perform(post(I + "addContractInformTemplateSubmit").cookie(admin).param("id", id.toString()).param("informWorkId", "2")).andExpect(content().string("true"));
        // Submitting the same draft again for post 1 is answered with false, so the draft keeps
        // post 2.
        mvc.perform(post(I + "addContractInformTemplateSubmit").cookie(admin).param("id", id.toString()).param("informWorkId", "1")).andExpect(content().string("false"));
        // The template list then holds post ids 1 and 2, in any order.
        mvc.perform(post(I + "templateListData").cookie(admin)).andExpect(jsonPath("$.rows[*].informWorkId", containsInAnyOrder(1, 2)));
        // The view page's list pairs each harm factor with its occupational disease, taken from
        // base data for template 17090.
        mvc.perform(post(I + "getContractInformTemplateViewPage").cookie(admin).param("id", "17090"))
                .andExpect(model().attribute("list", hasItem(allOf(hasProperty("harmName", is("噪声")), hasProperty("occupationalDisease", is("职业性噪声聋"))))));
        // The single Word export comes back as response text, so the assertion searches that text
        // for the post name and the disease.
        String body = mvc.perform(post(I + "exportContractInformTemplate").cookie(admin).param("templateId", "17090")).andReturn().getResponse().getContentAsString();
        assertThat(body).contains("喷漆工", "职业性噪声聋");
        // A batch export of one id gives a zip with exactly one entry. The entry name joins the
        // fixture's department and post names with an underscore and ends in .doc, and the entry
        // bytes decode as UTF-8.
        java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(mvc.perform(post(I + "exportBatchContractInformTemplate")
                .cookie(admin).param("tempIds", "17090")).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray()));
        assertThat(zip.getNextEntry().getName()).startsWith("生产部_喷漆工").endsWith(".doc");
        assertThat(new String(zip.readAllBytes(), "UTF-8")).contains("职业性噪声聋");
        assertThat(zip.getNextEntry()).isNull();
        // Work post 9 has no template, and the endpoint reports this as result "-1".
        mvc.perform(post(I + "getContractInformTemplateByWorkId").cookie(admin).param("workId", "9")).andExpect(jsonPath("$.result").value("-1"));
        // The comma-separated ids delete the new draft and the fixture template, after which no
        // template rows remain.
        mvc.perform(post(I + "deleteContractInformTemplateByIds").cookie(admin).param("ids", id + ",17090"));
        assertThat(MemoryStore.all(ContractInformTemplate.class)).isEmpty();
    }

    /** 无模板打开禁忌证清单不动基础数据：岗位的告知模板仍带出职业病 */
    @Test
    void contraindicationsWithoutTemplate() throws Exception {
        Cookie admin = admin();
        // The response of this call is not checked. Only the side effect matters: the view that
        // follows must still show the noise factor linked to its disease.
        mvc.perform(post(I + "getOccupationalDiseaseContraindicationList").cookie(admin).param("workId", "1"));
        mvc.perform(post(I + "getContractInformTemplateViewPage").cookie(admin).param("id", "17090"))
                .andExpect(model().attribute("list", hasItem(allOf(hasProperty("harmName", is("噪声")), hasProperty("occupationalDisease", is("职业性噪声聋"))))));
    }

    /** 岗位的危害因素（按因素去重） */
    @Test
    void harmfactorsOfWork() throws Exception {
        // Harm factors for post 1 are de-duplicated by factor, so exactly one entry comes back.
        mvc.perform(post(I + "getHarmfactorWorksByWorkId").cookie(admin()).param("workId", "1")).andExpect(jsonPath("$.result[*].harmName", contains("苯")));
    }

    /** 登记合同告知（模板按岗位带出），列表、修改、删除、导出已完成 */
    @Test
    void informs() throws Exception {
        Cookie admin = admin();
        // Only staff, post and state are sent. The response fills the template id from the post's
        // template and the real name from staff data.
        mvc.perform(post(I + "addNewContractInformSubmit").cookie(admin).param("staffId", "1").param("informWorkId", "2").param("informState", "1"))
                .andExpect(jsonPath("$.result.informTempId").value(17090)).andExpect(jsonPath("$.result.realName").value("管理员"));
        // The filter keeps staff 1 and 2. contains is order-sensitive, so staff 2's row must come
        // before staff 1's.
        mvc.perform(post(I + "listData").cookie(admin).param("informState", "1")).andExpect(jsonPath("$.rows[?(@.staffId == 1 || @.staffId == 2)].realName", contains("张三", "管理员")));
        mvc.perform(post(I + "updateContractInformSubmit").cookie(admin).param("id", "17095").param("informReasonStr", "转岗")).andExpect(jsonPath("$.result").value("17095"));
        mvc.perform(post(I + "getContractInformViewPage").cookie(admin).param("id", "17095"))
                .andExpect(model().attribute("contractInform", hasProperty("informReasonStr", is("转岗")))).andExpect(model().attribute("template", notNullValue()));
        // After inform 17095 is deleted, staff 1 is the only one left among staff ids below 3.
        mvc.perform(post(I + "deleteContractInformById").cookie(admin).param("id", "17095"));
        assertThat(MemoryStore.list(ContractInform.class, c -> c.getStaffId() < 3)).extracting(ContractInform::getStaffId).containsExactly(1L);
        // The request is marked as AJAX and has no staffId, so the validation message comes back
        // in the JSON content field.
        mvc.perform(post(I + "addNewContractInformSubmit").cookie(admin).header("X-Requested-With", "XMLHttpRequest").param("informWorkId", "2"))
                .andExpect(jsonPath("$.content", containsString("请选择员工")));
    }

    /** 导出已完成的告知带员工的工号 */
    @Test
    void exportCompletedWorkNo() throws Exception {
        Cookie admin = admin();
        // Staff 6001 gets a work number before the inform is registered. The export must show that
        // number next to the name, not an empty cell.
        MemoryStore.get(StaffBasicWork.class, 6001L).setWorkNo("G6001");
        mvc.perform(post(I + "addNewContractInformSubmit").cookie(admin).param("staffId", "6001").param("informWorkId", "2").param("informState", "1"));
        byte[] xls = mvc.perform(get(I + "exportCompletedContractInform").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        java.util.List<String> rows = new java.util.ArrayList<>();
        // Every sheet row, the first row included, is read as cells 1 and 2 joined by a bar, so
        // each row needs string cells in those columns.
        new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0).forEach(r -> rows.add(r.getCell(1).getStringCellValue() + "|" + r.getCell(2).getStringCellValue()));
        assertThat(rows).contains("王六一|G6001").doesNotContain("王六一|");
    }

    /** 未告知人员：新上有危害因素岗位的人员列入，确认告知后移出；离职的删除；入职的可忽略（记一条忽略的告知） */
    @Test
    void noInformStaff() throws Exception {
        Cookie admin = admin();
        // In the fixture state, staff 1 is the first row of the not-informed list.
        mvc.perform(post(I + "noInformStaffListData").cookie(admin)).andExpect(jsonPath("$.rows[0].staffName").value("管理员"));
        // Confirming staff 1 for post 1 is answered with true and empties the not-informed table.
        mvc.perform(post(I + "isConfirmInformSubmit").cookie(admin).param("staffId", "1").param("informWorkId", "1")).andExpect(content().string("true"));
        assertThat(MemoryStore.all(NoInformStaff.class)).isEmpty();
        // Creating staff on post 2 through the staff controller lists the newcomer as not
        // informed, with workInfoId 2.
        mvc.perform(post("/base/staff/staffInfo/addNewStaffInfoSubmitV24").cookie(admin).param("staffBasicInfo.realName", "周七一")
                .param("staffBasicInfo.idCard", "330102200101010015").param("staffBasicWork.currentStaffWorkRole.workRoleId", "2"));
        mvc.perform(post(I + "noInformStaffListData").cookie(admin)).andExpect(jsonPath("$.rows[*].staffName", contains("周七一")))
                .andExpect(jsonPath("$.rows[0].workInfoId").value(2));
        Long newcomer = MemoryStore.all(NoInformStaff.class).get(0).getStaffId();
        // Confirming the newcomer for post 1 is answered with true, yet the entry stays. Only
        // confirming post 2, the post they are listed under, removes it.
        mvc.perform(post(I + "isConfirmInformSubmit").cookie(admin).param("staffId", newcomer.toString()).param("informWorkId", "1")).andExpect(content().string("true"));
        assertThat(MemoryStore.all(NoInformStaff.class)).hasSize(1);
        mvc.perform(post(I + "isConfirmInformSubmit").cookie(admin).param("staffId", newcomer.toString()).param("informWorkId", "2")).andExpect(content().string("true"));
        assertThat(MemoryStore.all(NoInformStaff.class)).isEmpty();
        // Without an informWorkId, confirming staff 99 is answered with false.
        mvc.perform(post(I + "isConfirmInformSubmit").cookie(admin).param("staffId", "99")).andExpect(content().string("false"));
        // Deleting staff 2's entry with changWorkStatus 1 stores an inform marked as ignored for
        // staff 2, which is checked next through isIgnore.
        mvc.perform(post(I + "deleteNoInformStaffByIdAndStaffIdAndStatusAndWorkInfoId").cookie(admin).param("staffId", "2").param("workInfoId", "2").param("changWorkStatus", "1"));
        assertThat(MemoryStore.list(ContractInform.class, c -> Boolean.TRUE.equals(c.getIsIgnore()))).extracting(ContractInform::getStaffId).containsExactly(2L);
        // For these parameters the confirm page still gets a not-informed object with workInfoId
        // 2, even after the entry was deleted.
        mvc.perform(post(I + "getIsConfirmInformPage").cookie(admin).param("staffId", "2").param("workInfoId", "2").param("changWorkStatus", "1"))
                .andExpect(model().attribute("noInformStaff", hasProperty("workInfoId", is(2L))));
        mvc.perform(post("/base/staff/staffInfo/addNewStaffInfoSubmitV24").cookie(admin).param("staffBasicInfo.realName", "周七二")
                .param("staffBasicInfo.idCard", "330102200101010023").param("staffBasicWork.currentStaffWorkRole.workRoleId", "2"));
        // Deleting the second newcomer through the staff controller also removes their
        // not-informed entry, so the list ends with zero records.
        mvc.perform(post("/base/staff/staffInfo/deleteStaffInfoById").cookie(admin).param("staffInfoId", MemoryStore.all(NoInformStaff.class).get(0).getStaffId().toString()));
        mvc.perform(post(I + "noInformStaffListData").cookie(admin)).andExpect(jsonPath("$.records").value(0));
    }

    /** 统计与已完成的结果告知清单：疑似职业病诊断、体检与检测结果导出 */
    @Test
    void resultNotices() throws Exception {
        Cookie admin = admin();
        // Confirmed suspected-disease staff are filtered by orgId: org 2 lists one disease and org
        // 1 lists none.
        mvc.perform(post(I + "phcDiseaserConfirmedStaffData").cookie(admin).param("orgId", "2")).andExpect(jsonPath("$.rows[*].diseaseName", contains("职业性噪声聋")));
        mvc.perform(post(I + "phcDiseaserConfirmedStaffData").cookie(admin).param("orgId", "1")).andExpect(jsonPath("$.records").value(0));
        mvc.perform(post(I + "getPhysicalExaminationDiagnosisResultInformPage").cookie(admin)).andExpect(model().attribute("orgs", hasSize(greaterThanOrEqualTo(2))));
        // The exported sheet carries the check plan's name in row 1, cell 2.
        byte[] xls = mvc.perform(post(I + "exportgetHcCheckPlanResultInform").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        org.apache.poi.ss.usermodel.Sheet sheet = new org.apache.poi.hssf.usermodel.HSSFWorkbook(new java.io.ByteArrayInputStream(xls)).getSheetAt(0);
        assertThat(sheet.getRow(1).getCell(2).getStringCellValue()).isEqualTo("2026年度定期检测");
        // The year arrives in the model as the Integer 2026, not as the request string.
        mvc.perform(post(I + "getInformManagerStatPage").cookie(admin).param("informYear", "2026")).andExpect(model().attribute("informYear", 2026));
    }
}
