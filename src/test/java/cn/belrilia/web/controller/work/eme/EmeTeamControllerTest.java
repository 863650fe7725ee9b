/*
 * Tests the emergency leadership team, a member tree in which duty 1 is the leader, 2 a deputy and
 * 3 a member, linked by pid. The main flow relies on the first GET creating the team and its
 * leader. It then fills in the leader, adds a deputy and a member under that deputy, lists them,
 * deletes the deputy so that the member moves under the leader, and edits the team details. Other
 * tests check that another company's staff and members are refused, and the order of the
 * validation messages.
 */
package cn.belrilia.web.controller.work.eme;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.eme.EmeTeam;
import cn.belrilia.modules.health.entity.work.eme.EmeTeamMember;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class EmeTeamControllerTest extends WebTestSupport {

    /**
     * Returns the id of the member row whose staffId matches and whose isValid is not false. A
     * null isValid therefore counts as live, while soft-deleted rows are skipped.
     */
    private Long member(String staffId) {
        return MemoryStore.findOne(EmeTeamMember.class, m -> Long.valueOf(staffId).equals(m.getStaffId()) && !Boolean.FALSE.equals(m.getIsValid())).getId();
    }

    /** 首次进入建领导机构与组长；组长、副组长、成员层级；删副组长后其下属归组长；组长不可删 */
    @Test
    void manageHierarchy() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/work/eme/emeteam").cookie(admin)).andExpect(view().name("work/eme/emeteam_list")).andExpect(model().attribute("leader", hasProperty("duty", is(1))));
        // Index 0 works because the GET above created one team and one leader row.
        String team = MemoryStore.all(EmeTeam.class).get(0).getId().toString();
        Long leader = MemoryStore.all(EmeTeamMember.class).get(0).getId();
        // The leader starts with no staff linked; this binds staff 1, named 管理员.
        mvc.perform(post("/work/eme/emeteam/editteammember").cookie(admin).param("id", leader.toString()).param("staffId", "1").param("memberName", "管理员"))
                .andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/work/eme/emeteam/addteammember").cookie(admin).param("deptId", team).param("duty", "2").param("pid", leader.toString())
                .param("staffId", "2").param("memberName", "张三")).andExpect(jsonPath("$.state").value("success"));
        // pid is the deputy's id, looked up by staff 2. This add has no staffId, so member()
        // cannot find 李四 later.
        mvc.perform(post("/work/eme/emeteam/addteammember").cookie(admin).param("deptId", team).param("duty", "3").param("pid", member("2").toString()).param("memberName", "李四"));
        // pidName is / for the leader, who has no superior, and otherwise the superior's name. The
        // deputy's deptName comes from staff 2's department.
        mvc.perform(post("/work/eme/emeteam/listData").cookie(admin).param("id", team))
                .andExpect(jsonPath("$.rows[*].dutyName", contains("组长", "副组长", "成员"))).andExpect(jsonPath("$.rows[*].pidName", contains("/", "管理员", "张三")))
                .andExpect(jsonPath("$.rows[1].deptName").value("生产部"));
        // The duty-1 row cannot be deleted.
        mvc.perform(post("/work/eme/emeteam/delteammember/" + leader).cookie(admin)).andExpect(jsonPath("$.content").value("组长不得删除"));
        // member("2") is evaluated before the request runs; afterwards the row is invalid and the
        // lookup would skip it.
        mvc.perform(post("/work/eme/emeteam/delteammember/" + member("2")).cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        // 李四 is now row 1 and reports 管理员 as superior, showing the move up to the leader.
        mvc.perform(post("/work/eme/emeteam/listData").cookie(admin).param("id", team)).andExpect(jsonPath("$.rows[1].pidName").value("管理员"));
        // fileId carries 8261 and an empty value; only 8261 is expected in deptFile.
        mvc.perform(post("/work/eme/emeteam/editteam").cookie(admin).param("id", team).param("teamName", "应急领导小组").param("manageDept", "1").param("fileId", "8261", ""))
                .andExpect(jsonPath("$.state").value("success"));
        // The list model holds 李四 alone.
        mvc.perform(get("/work/eme/emeteam/info").cookie(admin)).andExpect(model().attribute("emeTeam", hasProperty("deptFile", is("8261"))))
                .andExpect(model().attribute("list", contains(hasProperty("memberName", is("李四")))));
    }

    /** 他企业领导机构的成员不可编辑、删除；取员工只取本企业员工，且要有应急编辑权限 */
    @Test
    void otherCompanyMember() throws Exception {
        StaffInfo staff = new StaffInfo();
        staff.setCid(2L);
        staff.setStaffName("他企业员工");
        // Saving to the store assigns the id used by the request below.
        Long staffId = MemoryStore.save(staff).getId();
        mvc.perform(post("/work/eme/emeteam/staffinfo").cookie(admin()).param("id", staffId.toString()))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.result").doesNotExist());
        mvc.perform(post("/work/eme/emeteam/staffinfo").cookie(admin()).param("id", "2")).andExpect(jsonPath("$.result.staffName").value("张三"));
        mvc.perform(post("/work/eme/emeteam/staffinfo").cookie(login("user2")).param("id", "2")).andExpect(jsonPath("$.result").doesNotExist());
        EmeTeamMember other = new EmeTeamMember();
        other.setCid(2L);
        // A fresh id from the store's counter, so this member's dept id matches no team created
        // here.
        other.setDeptId(MemoryStore.nextId());
        other.setDuty(3);
        other.setMemberName("他企业成员");
        other.setIsValid(true);
        Long id = MemoryStore.save(other).getId();
        // Editing a member with cid 2 fails for the admin.
        mvc.perform(post("/work/eme/emeteam/editteammember").cookie(admin()).param("id", id.toString()).param("duty", "3").param("pid", "1").param("memberName", "改"))
                .andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(post("/work/eme/emeteam/delteammember/" + id).cookie(admin())).andExpect(jsonPath("$.state").value("fail"));
        // Both refusals must leave the member's name and validity unchanged.
        assertThat(MemoryStore.get(EmeTeamMember.class, id)).extracting(EmeTeamMember::getMemberName, EmeTeamMember::getIsValid).containsExactly("他企业成员", true);
    }

    /** 职务、上级、重复人员与名称校验 */
    @Test
    void memberErrors() throws Exception {
        Cookie admin = admin();
        // This GET is made for its side effect of creating the team read on the next line.
        mvc.perform(get("/work/eme/emeteam/info").cookie(admin));
        String team = MemoryStore.all(EmeTeam.class).get(0).getId().toString();
        // With no duty given, the duty check fails first.
        mvc.perform(post("/work/eme/emeteam/addteammember").cookie(admin).param("deptId", team)).andExpect(jsonPath("$.content").value("请选择本机构职务"));
        // Duty 3 needs a superior, so a missing pid fails.
        mvc.perform(post("/work/eme/emeteam/addteammember").cookie(admin).param("deptId", team).param("duty", "3").param("memberName", "x"))
                .andExpect(jsonPath("$.content").value("请选择上级领导"));
        // editteam requires manageDept.
        mvc.perform(post("/work/eme/emeteam/editteam").cookie(admin).param("id", team).param("teamName", "x")).andExpect(jsonPath("$.content").value("日常管理部门不得为空"));
        // The add view supplies the duty-1 row with dutyName 组长.
        mvc.perform(get("/work/eme/emeteam/viewteammemberadd").cookie(admin).param("deptId", team)).andExpect(model().attribute("leader", hasProperty("dutyName", is("组长"))));
    }
}
