/*
 * Drives the department-tree endpoints under one base path and supplies a public upload helper
 * that other tests can reuse to stage Excel files. The tests add, rename, move, reorder and delete
 * departments and check staff counts in the tree. They confirm that a staff member added from the
 * staff page shows under its department, import departments from an xlsx, and read the picker
 * lists. Expectations rely on the store's existing departments, where id 1 and id 2 are the two
 * seeded departments.
 */
package cn.belrilia.web.controller.base.company;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;
import jakarta.servlet.http.Cookie;
import java.io.File;
import java.util.List;
import org.junit.jupiter.api.Test;

public class CompanyOrganizationControllerTest extends WebTestSupport {

    private static final String B = "/base/company/organization";

    /** 测试用上传文件：写到文件存储目录并登记文件记录，返回文件 id */
    public static long upload(String name, List<List<String>> rows) {
        // The file sits under the webapp upload directory, and destPath repeats the part after
        // upload/, so the two paths must change together.
        File file = new File("src/main/webapp/upload/s05test/" + name);
        // Closing the writer at the end of the try block writes the workbook to disk before the
        // file is registered.
        try (ExcelWriter w = ExcelUtil.getWriter(file)) {
            w.write(rows);
        }
        // The file is kept for the rest of the run and removed only when the JVM exits.
        file.deleteOnExit();
        SysFileModel model = new SysFileModel();
        model.setFileName(name);
        model.setDestPath("s05test/" + name);
        // The saved record's id is what the import endpoints take as fileId.
        return MemoryStore.save(model).getId();
    }

    private List<String> names() {
        // Names come in store order, which the import test asserts exactly.
        return MemoryStore.all(CompanyOrganization.class).stream().map(CompanyOrganization::getOrganizationName).toList();
    }

    /** 部门树：新增、改名（同级重名被拒）、移动、排序、删除（连同下级），树带人数 */
    @Test
    void maintainTree() throws Exception {
        Cookie admin = admin();
        mvc.perform(get(B + "/index").cookie(admin)).andExpect(view().name("base/company/organization/organizationInfo"));
        // The request sends pid 0, but the returned department carries no pid.
        mvc.perform(post(B + "/add").cookie(admin).param("organizationName", "质检部").param("pid", "0"))
                .andExpect(jsonPath("$.result.organizationName").value("质检部")).andExpect(jsonPath("$.result.pid").doesNotExist());
        Long qc = MemoryStore.findOne(CompanyOrganization.class, o -> "质检部".equals(o.getOrganizationName())).getId();
        // The rename clashes with an existing sibling's name, so it fails and returns no id.
        mvc.perform(post(B + "/updateOrgSubmit").cookie(admin).param("id", qc.toString()).param("organizationName", "总经理办公室"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.result.id").doesNotExist());
        // The department moves under pid 1, which the reply confirms.
        mvc.perform(post(B + "/updateOrgsSubmit").cookie(admin).param("ids", qc.toString()).param("pid", "1")).andExpect(jsonPath("$.result.pid").value(1));
        // The id order qc then 2 sets sibling order, which puts the new department ahead of
        // department 2 in the tree below.
        mvc.perform(post(B + "/editChildenOrderSubmit").cookie(admin).param("ids", qc + ",2"));
        // The company node comes first, and its staffCount counts company-1 staff whose isValid is
        // anything but false, so a null isValid still counts.
        mvc.perform(post(B + "/getChildOrganizations").cookie(admin))
                .andExpect(jsonPath("$[*].organizationName", contains("示例职业健康有限公司", "总经理办公室", "质检部", "生产部")))
                .andExpect(jsonPath("$[0].staffCount").value(MemoryStore.list(StaffInfo.class, s -> s.getCid() == 1L && !Boolean.FALSE.equals(s.getIsValid())).size())).andExpect(jsonPath("$[1].staffCount").value(1)).andExpect(jsonPath("$[1].expanded").value(true));
        // Once moved, the department returns code 3, while department 1 returns code 1.
        mvc.perform(get(B + "/isHasChlidrenDeptOrStaff").cookie(admin).param("ids", qc.toString())).andExpect(content().string("3"));
        mvc.perform(get(B + "/isHasChlidrenDeptOrStaff").cookie(admin).param("ids", "1")).andExpect(content().string("1"));
        // Deleting department 1 also removes its children, which leaves the store with no
        // departments.
        mvc.perform(delete(B + "/1").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        assertThat(names()).isEmpty();
    }

    /** 页面新增的人员在其部门下列出、计数，部门不算空 */
    @Test
    void addedStaffInDepartment() throws Exception {
        Cookie admin = admin();
        mvc.perform(post(B + "/add").cookie(admin).param("organizationName", "质检部").param("pid", "0"));
        Long qc = MemoryStore.findOne(CompanyOrganization.class, o -> "质检部".equals(o.getOrganizationName())).getId();
        // The staff member is added through the staff page, with the new department as orgId.
        mvc.perform(post("/base/staff/staffInfo/addNewStaffInfoSubmitV24").cookie(admin).param("staffBasicInfo.realName", "钱六四")
                .param("staffBasicInfo.idCard", "33010220000202004X").param("staffBasicWork.orgId", qc.toString()));
        mvc.perform(post(B + "/" + qc + "/staff").cookie(admin)).andExpect(jsonPath("$.result.list[*].staffName", contains("钱六四")));
        // A JSONPath filter picks the tree node by id, since its position is not fixed.
        mvc.perform(post(B + "/getChildOrganizations").cookie(admin)).andExpect(jsonPath("$[?(@.id == " + qc + ")].staffCount", contains(1)));
        // With one staff member the new department now returns 1, the same code as department 1
        // above.
        mvc.perform(get(B + "/isHasChlidrenDeptOrStaff").cookie(admin).param("ids", qc.toString())).andExpect(content().string("1"));
    }

    /** 从 Excel 导入部门（上级按名称，已有同名同级的跳过） */
    @Test
    void importFromExcel() throws Exception {
        // The header row comes first. The parent of the second data row already exists, and the
        // third matches an existing department with the same parent, so it must be skipped.
        long fileId = upload("org.xlsx", List.of(List.of("部门名称", "上级部门"), List.of("安环部", ""), List.of("一车间", "生产部"), List.of("生产部", "总经理办公室")));
        mvc.perform(post(B + "/importComOrgFromExcelNew").cookie(admin()).param("fileId", String.valueOf(fileId)))
                .andExpect(view().name("base/company/organization/getBatchComOrgPage"));
        assertThat(names()).containsExactly("总经理办公室", "生产部", "安环部", "一车间");
        // The new workshop hangs under the existing department with id 2, found by its name.
        assertThat(MemoryStore.findOne(CompanyOrganization.class, o -> "一车间".equals(o.getOrganizationName())).getPid()).isEqualTo(2L);
    }

    /** 选择器的部门列表："未明确"节点在前，按名称过滤；按上级取下级 */
    @Test
    void pickerLists() throws Exception {
        Cookie admin = admin();
        // The placeholder node leads the list, and the third entry shows department 2 under pid 1.
        mvc.perform(get(B + "/getOrganizations").cookie(admin)).andExpect(jsonPath("$.result[0].orginzatinList[*].organizationName", contains("未明确", "总经理办公室", "生产部")))
                .andExpect(jsonPath("$.result[0].orginzatinList[2].pid").value(1));
        // The name filter leaves only department 2.
        mvc.perform(get(B + "/getOrganizations").cookie(admin).param("orgName", "生产")).andExpect(jsonPath("$.result[0].orginzatinList[*].id", contains(2)));
        // Asking for the children of pid 1 also gives only department 2.
        mvc.perform(get(B + "/getOrganizationsForStaffPlugin").cookie(admin).param("orgPid", "1")).andExpect(jsonPath("$.result[0].orginzatinList[*].id", contains(2)));
        mvc.perform(post(B + "/getOrganizationsForStafff").cookie(admin)).andExpect(jsonPath("$.result[0].company.id").value(1));
    }
}
