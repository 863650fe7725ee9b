/*
 * Tests the rescue functional-department page. The first GET creates the department record with no
 * file, an upload attaches one, and person rows are added, rejected as duplicates, edited, listed,
 * viewed and deleted. The upload and the edit are expected to leave history entries recording old
 * and new values. A second test checks the order of the required-field messages and the failures
 * on unknown ids.
 */
package cn.belrilia.web.controller.work.eme;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.eme.EmeRescueDept;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueDeptPerson;
import cn.belrilia.modules.health.service.sys.impl.HistoryBasicServiceImpl.HistoryBasic;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class EmeRescueDeptControllerTest extends WebTestSupport {

    /** 首次进入建立职能部门记录，上传文件，新增/编辑（记下改前改后）/删除部门职责 */
    @Test
    void manageDepartments() throws Exception {
        Cookie admin = admin();
        // This first visit creates the department record, which the next line reads from the
        // store. With no file, the file name shows placeholder text.
        mvc.perform(get("/work/eme/emerescuedept").cookie(admin)).andExpect(model().attribute("emeRescueDept", hasProperty("fileName", is("未上传文件"))));
        // Index 0 works because the visit above created the only department record.
        Long deptId = MemoryStore.all(EmeRescueDept.class).get(0).getId();
        // Attaching file 8261 sets teamFileId on the department, which the history check below
        // expects as null->8261.
        mvc.perform(post("/work/eme/emerescuedept/fileup").cookie(admin).param("id", deptId.toString()).param("fileid", "8261")).andExpect(jsonPath("$.state").value("success"));
        // The page now shows the stored name of file 8261.
        mvc.perform(get("/work/eme/emerescuedept").cookie(admin)).andExpect(model().attribute("emeRescueDept", hasProperty("fileName", is("未佩戴口罩抓拍"))));
        mvc.perform(post("/work/eme/emerescuedept/add").cookie(admin).param("deptId", deptId.toString()).param("orgId", "2").param("duty", "抢险").param("realName", "张三"))
                .andExpect(jsonPath("$.state").value("success"));
        // A second add for org 2 fails even with a different duty, so duplicates are judged by
        // org, not by duty.
        mvc.perform(post("/work/eme/emerescuedept/add").cookie(admin).param("deptId", deptId.toString()).param("orgId", "2").param("duty", "疏散").param("realName", "张三"))
                .andExpect(jsonPath("$.content").value("该职能部门已存在,请勿重复添加"));
        // Only one person row exists at this point, so index 0 is the row just added.
        Long id = MemoryStore.all(EmeRescueDeptPerson.class).get(0).getId();
        // Editing moves the row to org 1 with duty 指挥, which yields the duty:抢险->指挥 history entry.
        mvc.perform(post("/work/eme/emerescuedept/edit").cookie(admin).param("id", id.toString()).param("orgId", "1").param("duty", "指挥").param("realName", "管理员"))
                .andExpect(jsonPath("$.state").value("success"));
        // History must hold both changes, each as a field:old->new fragment.
        assertThat(MemoryStore.all(HistoryBasic.class)).extracting(HistoryBasic::getChanges).anyMatch(c -> c.contains("teamFileId:null->8261")).anyMatch(c -> c.contains("duty:抢险->指挥"));
        // fullName is now the name of org 1, set by the edit above.
        mvc.perform(post("/work/eme/emerescuedept/listData").cookie(admin).param("deptId", deptId.toString()))
                .andExpect(jsonPath("$.rows[0].fullName").value("总经理办公室")).andExpect(jsonPath("$.rows[0].duty").value("指挥"));
        mvc.perform(get("/work/eme/emerescuedept/viewedit/" + id).cookie(admin)).andExpect(model().attribute("emeRescueDeptPerson", hasProperty("fullName", is("总经理办公室"))));
        mvc.perform(post("/work/eme/emerescuedept/del/" + id).cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        // After the delete the department lists no rows.
        mvc.perform(post("/work/eme/emerescuedept/listData").cookie(admin).param("deptId", deptId.toString())).andExpect(jsonPath("$.records").value(0));
    }

    /** 缺部门、职责、负责人或文件时失败 */
    @Test
    void missingFields() throws Exception {
        Cookie admin = admin();
        // Checks go department, then duty, then responsible person; each call supplies just enough
        // to reach the next message.
        mvc.perform(post("/work/eme/emerescuedept/add").cookie(admin).param("duty", "x")).andExpect(jsonPath("$.content").value("部门不能为空"));
        mvc.perform(post("/work/eme/emerescuedept/add").cookie(admin).param("orgId", "1")).andExpect(jsonPath("$.content").value("职能职责不得为空"));
        mvc.perform(post("/work/eme/emerescuedept/add").cookie(admin).param("orgId", "1").param("duty", "x")).andExpect(jsonPath("$.content").value("部门负责人不得为空"));
        // Edit with no id cannot find a row.
        mvc.perform(post("/work/eme/emerescuedept/edit").cookie(admin).param("orgId", "1")).andExpect(jsonPath("$.content").value("无法获取该条数据"));
        // An upload with no fileid fails.
        mvc.perform(post("/work/eme/emerescuedept/fileup").cookie(admin).param("id", "1")).andExpect(jsonPath("$.state").value("fail"));
    }
}
