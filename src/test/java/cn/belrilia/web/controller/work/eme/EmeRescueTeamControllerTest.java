/*
 * Tests rescue teams and their members through MockMvc and MemoryStore. The main flow creates a
 * placeholder team on the first visit, adds an outside team with a file, adds a captain and a
 * member, rejects a duplicate, deletes the member, exports, then edits and deletes the team.
 * Another test seeds a team and a staff record under cid 2 and expects the admin to be refused,
 * and expects user2 to get no staff result. The last test checks the required-field messages and
 * that failures save nothing.
 */
package cn.belrilia.web.controller.work.eme;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeam;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeamRerson;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

class EmeRescueTeamControllerTest extends WebTestSupport {

    /** 首次进入建“请命名”队伍；新增外协队伍，添加队长与队员，删除队员后导出 */
    @Test
    void manageTeams() throws Exception {
        Cookie admin = admin();
        // The first visit creates the team named 请命名.
        mvc.perform(get("/work/eme/emerescueteam").cookie(admin)).andExpect(model().attribute("team", hasProperty("teamName", is("请命名"))));
        // The add response is read as raw text, and the regex extracts the quoted digits of the
        // result field as the new team id. If the response does not match that pattern, replaceAll
        // returns the whole body unchanged.
        String id = mvc.perform(post("/work/eme/emerescueteam/addteam").cookie(admin).param("teamName", "消防队").param("teamType", "2")
                .param("outCompanyName", "市消防站").param("startTime", "2026-01-01").param("fileId", "8261")).andReturn().getResponse().getContentAsString().replaceAll(".*\"result\":\"(\\d+)\".*", "$1");
        // teamList holds one team here, and file 8261 resolves to its stored name.
        mvc.perform(get("/work/eme/emerescueteam").cookie(admin).param("id", id)).andExpect(model().attribute("teamList", hasSize(1)))
                .andExpect(model().attribute("sysFile", hasProperty("fileName", is("未佩戴口罩抓拍"))));
        // personDuty 1 and 3 are expected to list as 队长 and 队员 below; these two adds are not
        // checked directly.
        mvc.perform(post("/work/eme/emerescueteam/addteamrerson").cookie(admin).param("teamId", id).param("personDuty", "1").param("personName", "张三").param("staffId", "2"));
        mvc.perform(post("/work/eme/emerescueteam/addteamrerson").cookie(admin).param("teamId", id).param("personDuty", "3").param("personName", "李四"));
        // The same name and duty in the same team is rejected even with a phone added.
        mvc.perform(post("/work/eme/emerescueteam/addteamrerson").cookie(admin).param("teamId", id).param("personDuty", "3").param("personName", "李四").param("personTel", "1"))
                .andExpect(jsonPath("$.content").value("该人员已存在,请勿重复添加"));
        // The members model of the member-add view holds only 张三, not 李四.
        mvc.perform(get("/work/eme/emerescueteam/viewteamrersonadd").cookie(admin).param("teamId", id)).andExpect(model().attribute("members", contains(hasProperty("personName", is("张三")))));
        mvc.perform(post("/work/eme/emerescueteam/listData").cookie(admin).param("id", id)).andExpect(jsonPath("$.rows[*].personDutyName", contains("队长", "队员")));
        // 李四 has no staffId, so it is found by name in the store.
        Long lisi = MemoryStore.findOne(EmeRescueTeamRerson.class, p -> "李四".equals(p.getPersonName())).getId();
        mvc.perform(post("/work/eme/emerescueteam/delteamrerson/" + lisi).cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        byte[] xls = mvc.perform(get("/work/eme/emerescueteam/teamrersonexport").cookie(admin).param("id", id)).andReturn().getResponse().getContentAsByteArray();
        // getLastRowNum is zero-based, so 1 means a header plus one member left after 李四 was
        // removed.
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0).getLastRowNum()).isEqualTo(1);
        // This edit sends no fileId.
        mvc.perform(post("/work/eme/emerescueteam/editteam").cookie(admin).param("id", id).param("teamName", "消防一队").param("teamType", "1"))
                .andExpect(jsonPath("$.state").value("success"));
        // Editing without fileId is expected to reset the team's file id to zero.
        assertThat(MemoryStore.get(EmeRescueTeam.class, id).getTeamFileId()).isZero();
        // The delete's response is not checked; the empty teamList that follows is the check.
        mvc.perform(post("/work/eme/emerescueteam/delteam/" + id).cookie(admin));
        mvc.perform(get("/work/eme/emerescueteam").cookie(admin)).andExpect(model().attribute("teamList", hasSize(0)));
    }

    /** 他企业的队伍不可编辑、删除；取员工只取本企业员工，且要有应急编辑权限 */
    @Test
    void otherCompanyTeam() throws Exception {
        EmeRescueTeam other = new EmeRescueTeam();
        other.setCid(2L);
        other.setTeamName("他企业队伍");
        other.setIsValid(true);
        // Saving to the store assigns the id used by the requests below.
        Long id = MemoryStore.save(other).getId();
        mvc.perform(post("/work/eme/emerescueteam/editteam").cookie(admin()).param("id", id.toString()).param("teamName", "改").param("teamType", "1"))
                .andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(post("/work/eme/emerescueteam/delteam/" + id).cookie(admin())).andExpect(jsonPath("$.state").value("fail"));
        // Both refusals must leave the team's name and validity unchanged.
        assertThat(MemoryStore.get(EmeRescueTeam.class, id)).extracting(EmeRescueTeam::getTeamName, EmeRescueTeam::getIsValid).containsExactly("他企业队伍", true);
        StaffInfo staff = new StaffInfo();
        staff.setCid(2L);
        staff.setStaffName("他企业员工");
        Long staffId = MemoryStore.save(staff).getId();
        // A staff record of another company yields fail with no result at all.
        mvc.perform(post("/work/eme/emerescueteam/staffinfo").cookie(admin()).param("id", staffId.toString()))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.result").doesNotExist());
        mvc.perform(post("/work/eme/emerescueteam/staffinfo").cookie(admin()).param("id", "2")).andExpect(jsonPath("$.result.staffName").value("张三"));
        // user2 gets no result for the same staff 2 that the admin can read.
        mvc.perform(post("/work/eme/emerescueteam/staffinfo").cookie(login("user2")).param("id", "2")).andExpect(jsonPath("$.result").doesNotExist());
    }

    /** 队伍名称、类型与外协/合作单位和时间必填 */
    @Test
    void teamErrors() throws Exception {
        Cookie admin = admin();
        // Messages come in order: name, type, then, for type 3, the partner company and time.
        mvc.perform(post("/work/eme/emerescueteam/addteam").cookie(admin).param("teamType", "1")).andExpect(jsonPath("$.content").value("队伍名称不得为空"));
        mvc.perform(post("/work/eme/emerescueteam/addteam").cookie(admin).param("teamName", "a")).andExpect(jsonPath("$.content").value("请选择队伍类型"));
        // Type 3 with a company but no start time fails on the time.
        mvc.perform(post("/work/eme/emerescueteam/addteam").cookie(admin).param("teamName", "a").param("teamType", "3").param("outCompanyName", "b"))
                .andExpect(jsonPath("$.content").value("合作时间不得为空"));
        // A member add with only a duty fails on the missing name.
        mvc.perform(post("/work/eme/emerescueteam/addteamrerson").cookie(admin).param("personDuty", "1")).andExpect(jsonPath("$.content").value("姓名不得为空"));
        // No team may remain; this test never made the GET visit, so no placeholder team exists
        // either.
        assertThat(MemoryStore.all(EmeRescueTeam.class)).isEmpty();
    }
}
