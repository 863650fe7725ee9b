/*
 * Covers the post (work role) endpoints under W. Posts are added, edited and deleted, with checks
 * on names and on staff. They are also listed with their department and harm factors, cloned,
 * exported and imported, and served to the picker lists. Posts belong to a company by cid and to a
 * department by orgId, and a duplicate name within one department is refused. Harm factors saved
 * with a post are read back through /util/harm, the list and the export. They can also be changed
 * from the pages under /work/harmfactor. Import works in two steps, and a pending department
 * question is confirmed through cuntinueImport.
 */
package cn.belrilia.web.controller.base.workinfo;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.controller.base.company.CompanyOrganizationControllerTest;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class WorkInfoControllerTest extends WebTestSupport {

    /**
     * Base path shared by every post endpoint in this class.
     */
    private static final String W = "/base/workinfo/workInfo";

    /** 岗位增改删（同部门重名给警告，有人员的不能删），列表带部门与危害因素，导出 */
    @Test
    void managePosts() throws Exception {
        Cookie admin = admin();
        // The new post is returned as the string "3".
        mvc.perform(post(W + "/addWorkRoleInfoSubmit").cookie(admin).param("workName", "质检员").param("orgId", "2")).andExpect(jsonPath("$.result").value("3"));
        // 喷漆工 already exists in department 2, so the save is refused with a message.
        mvc.perform(post(W + "/addWorkRoleInfoSubmit").cookie(admin).param("workName", "喷漆工").param("orgId", "2")).andExpect(jsonPath("$.content").value("该岗位已存在！"));
        Long qc = MemoryStore.findOne(WorkRoleInfo.class, w -> "质检员".equals(w.getWorkName())).getId();
        // Renaming the new post to 喷漆工 in the same department is refused with a warning state.
        mvc.perform(post(W + "/editWorkRoleInfoSubmit").cookie(admin).param("id", qc.toString()).param("workName", "喷漆工").param("orgId", "2")).andExpect(jsonPath("$.state").value("warning"));
        // Rows for department 2 come in this order. riskFactorNames is a single string holding
        // every factor name, so it is checked by substring.
        mvc.perform(post(W + "/listData").cookie(admin).param("orgId", "2")).andExpect(jsonPath("$.rows[*].workName", contains("喷漆工", "质检员")))
                .andExpect(jsonPath("$.rows[0].orgName").value("生产部")).andExpect(jsonPath("$.rows[0].riskFactorNames", org.hamcrest.Matchers.allOf(org.hamcrest.Matchers.containsString("苯"), org.hamcrest.Matchers.containsString("噪声"))));
        // Post 2 still has staff, so the delete check fails. The new post has none, so its check
        // passes.
        mvc.perform(post(W + "/checkDeleteWorkRoleInfoById").cookie(admin).param("id", "2")).andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(post(W + "/checkDeleteWorkRoleInfoById").cookie(admin).param("id", qc.toString())).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post(W + "/deleteWorkRoleInfoById").cookie(admin).param("id", qc.toString())).andExpect(jsonPath("$.result").value("2"));
        // The clone page is filled from post 2 but with workName cleared.
        mvc.perform(get(W + "/cloneWorkRoleInfoPage").cookie(admin).param("id", "2")).andExpect(model().attribute("workRoleInfo", org.hamcrest.Matchers.hasProperty("workName", org.hamcrest.Matchers.nullValue())));
        // Export filters by name substring, and 喷漆 matches only post 2, so there is one data row.
        byte[] xls = mvc.perform(get(W + "/exportWorkRoleInfo").cookie(admin).param("workName", "喷漆")).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        assertThat(sheet.getLastRowNum()).isEqualTo(1);
        // Column 2 holds the staff count. It must equal the StaffWorkRole rows of post 2 less one
        // that the export leaves out.
        assertThat(sheet.getRow(1).getCell(2).getStringCellValue())
                .isEqualTo(String.valueOf(MemoryStore.list(cn.belrilia.modules.health.entity.base.staff.StaffWorkRole.class, r -> Long.valueOf(2L).equals(r.getWorkRoleId())).size() - 1)); // 无效的 11002 王五不算
    }

    /** 岗位的危害因素：新增时写入岗位接害行（/util/harm、列表与导出读它），编辑时按新的因素替换，全部去掉后可在危害因素页再新增 */
    @Test
    void postHarmFactors() throws Exception {
        Cookie admin = admin();
        // harmFanctorIds is a comma list. The post is created without an orgId.
        mvc.perform(post(W + "/addWorkRoleInfoSubmit").cookie(admin).param("workName", "试验岗甲").param("harmFanctorIds", "4011,568"));
        Long id = MemoryStore.findOne(WorkRoleInfo.class, w -> "试验岗甲".equals(w.getWorkName())).getId();
        // Factors come back in the order given: 4011 is 苯 and 568 is 高温.
        mvc.perform(get("/util/harm/" + id).cookie(admin)).andExpect(jsonPath("$[*].harmName", contains("苯", "高温")));
        // Editing replaces the set, so 4011 is dropped and 4014 added.
        mvc.perform(post(W + "/editWorkRoleInfoSubmit").cookie(admin).param("id", id.toString()).param("workName", "试验岗甲").param("harmFanctorIds", "568,4014"));
        byte[] xls = mvc.perform(get(W + "/exportWorkRoleInfo").cookie(admin).param("workName", "试验岗甲")).andReturn().getResponse().getContentAsByteArray();
        // Column 4 joins the factor names with a full-width semicolon: 568 gives 高温 and 4014 gives
        // 电焊烟尘.
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0).getRow(1).getCell(4).getStringCellValue()).isEqualTo("高温；电焊烟尘");
        // An empty harmFanctorIds removes every factor from the post.
        mvc.perform(post(W + "/editWorkRoleInfoSubmit").cookie(admin).param("id", id.toString()).param("workName", "试验岗甲").param("harmFanctorIds", ""));
        // With no factor rows left, adding a contact row for the post from the harm-factor page
        // succeeds.
        mvc.perform(post("/work/harmfactor/work/add").cookie(admin).param("workId", id.toString()).param("contactType", "1")).andExpect(jsonPath("$.content").value("保存成功"));
    }

    /** 别企业或不存在的岗位不能打开编辑页 */
    @Test
    void foreignPost() throws Exception {
        // A post with cid 2, outside the admin's company.
        WorkRoleInfo other = new WorkRoleInfo();
        other.setCid(2L);
        other.setWorkName("外企岗位");
        Long id = MemoryStore.save(other).getId();
        // Tries both the foreign post and an id that is not in the store.
        for (Long bad : new Long[] {id, 5999L}) {
            // Either outcome passes: the page renders without workRoleInfo, or the request fails
            // with an IllegalArgumentException at its root. A failed andExpect throws an
            // AssertionError, which is not an Exception, so a page that exposes the post still
            // fails the test.
            try {
                mvc.perform(get(W + "/editWorkRoleInfoPage").cookie(admin()).param("id", bad.toString())).andExpect(model().attributeDoesNotExist("workRoleInfo"));
            } catch (Exception e) {
                assertThat(e).hasRootCauseInstanceOf(IllegalArgumentException.class);
            }
        }
    }

    /** 导入岗位：错误行阻止导入；部门不存在时先提示，继续导入则不设部门 */
    @Test
    void importPosts() throws Exception {
        Cookie admin = admin();
        // The helper stores a spreadsheet built from these rows and returns the id that the import
        // takes as fileId. The first row holds the column titles.
        long bad = CompanyOrganizationControllerTest.upload("w1.xlsx", List.of(List.of("岗位", "部门"), List.of("喷漆工", "生产部"), List.of("焊工", "生产部")));
        // 喷漆工 already exists, so one bad row blocks the whole import and the page lists that
        // error.
        mvc.perform(post(W + "/importWorkInfo").cookie(admin).param("fileId", String.valueOf(bad))).andExpect(model().attribute("haveError", true))
                .andExpect(model().attribute("errorList", org.hamcrest.Matchers.hasSize(1)));
        // The JSON variant reports the same error as text, one line per bad row, numbering the
        // title row as row 1.
        mvc.perform(post(W + "/json/importWorkInfo").cookie(admin).param("fileId", String.valueOf(bad))).andExpect(jsonPath("$.content").value("第2行岗位名称为空或已存在\n"));
        // Both post names are new, but department 车队 is not found, so the import stops on a
        // confirmation page.
        long noDept = CompanyOrganizationControllerTest.upload("w2.xlsx", List.of(List.of("岗位", "部门"), List.of("焊工", "生产部"), List.of("司机", "车队")));
        mvc.perform(post(W + "/importWorkInfo").cookie(admin).param("fileId", String.valueOf(noDept))).andExpect(view().name("base/workinfo/importDeptInfo"));
        // Continuing imports both rows: 焊工 joins department 2 and 司机 gets a null orgId.
        mvc.perform(get(W + "/cuntinueImport").cookie(admin)).andExpect(jsonPath("$.content").value("导入成功，导入数据2条"));
        assertThat(MemoryStore.all(WorkRoleInfo.class)).extracting(WorkRoleInfo::getWorkName, WorkRoleInfo::getOrgId)
                .contains(org.assertj.core.groups.Tuple.tuple("焊工", 2L), org.assertj.core.groups.Tuple.tuple("司机", null));
        // Repeating cuntinueImport with a fresh admin() cookie is expected to report 导入失败.
        mvc.perform(get(W + "/cuntinueImport").cookie(admin())).andExpect(jsonPath("$.content").value("导入失败"));
    }

    /** 选择器的岗位列表：按部门与名称、排除正被替换的岗位，按危害类别（含危害因素页加的因素），只取有危害因素的 */
    @Test
    void pickerLists() throws Exception {
        Cookie admin = admin();
        mvc.perform(post(W + "/getWorkRoleInfosByCid").cookie(admin)).andExpect(jsonPath("$.result[*].workName", contains("职业卫生管理员", "喷漆工")));
        // searchKey 工 matches only 喷漆工, which is post 2, and reWork 2 excludes it, so nothing is
        // left.
        mvc.perform(post(W + "/getWorkRoleInfosByCidAndSearch").cookie(admin).param("searchKey", "工").param("reWork", "2")).andExpect(jsonPath("$.result").isEmpty());
        // Department 1 holds only post 1.
        mvc.perform(post(W + "/getWorkRoleInfosByCidAndOrgAndSearch").cookie(admin).param("orgId", "1")).andExpect(jsonPath("$.result[*].id", contains(1)));
        mvc.perform(post(W + "/getWorkRoleInfosByCidAndOrgAndSearchExcludeChoose").cookie(admin)).andExpect(jsonPath("$.result").isEmpty());
        // Both category lists return only post 2.
        mvc.perform(post(W + "/getHarmWorkRoleInfosByCidAndOrgAndSearch").cookie(admin).param("harmTypes", "物理因素,粉尘")).andExpect(jsonPath("$.result[*].id", contains(2)));
        mvc.perform(post(W + "/getHarmWorkRoleInfosByCidAndOrgAndSearch").cookie(admin).param("harmTypes", "粉尘")).andExpect(jsonPath("$.result[*].id", contains(2)));
        // A post with no harm factors, saved directly, must not appear in the list of posts that
        // have factors.
        WorkRoleInfo none = new WorkRoleInfo();
        none.setCid(1L);
        none.setWorkName("无害岗位");
        Long noneId = MemoryStore.save(none).getId();
        mvc.perform(post(W + "/getWorkRoleInfosHarmsByCidAndSearch").cookie(admin)).andExpect(jsonPath("$.result[*].workName",
                org.hamcrest.Matchers.allOf(org.hamcrest.Matchers.hasItem("喷漆工"), org.hamcrest.Matchers.not(org.hamcrest.Matchers.hasItem("无害岗位")))));
        // Adding factor 4012 from the harm-factor page makes the post appear under 化学因素, so the
        // category filter also reads factors saved there.
        mvc.perform(post("/work/harmfactor/work/liteSaveHarmfactorWork").cookie(admin).param("workId", noneId.toString()).param("harmIds", "4012"));
        mvc.perform(post(W + "/getHarmWorkRoleInfosByCidAndOrgAndSearch").cookie(admin).param("harmTypes", "化学因素")).andExpect(jsonPath("$.result[*].id", org.hamcrest.Matchers.hasItem(noneId.intValue())));
        // Removes the extra post from the store again.
        MemoryStore.delete(WorkRoleInfo.class, noneId);
    }
}
