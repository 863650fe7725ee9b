/*
 * Integration tests for the occupational judge controller, run with an admin cookie. The entry
 * page picks one of several views from the state of the company's latest judge. The create page
 * gathers evidence counts from company fixture data. Save, delete and the view pages refuse a
 * judge whose cid belongs to another company. touchStaffFollowPosts uses the two private helpers
 * to seed posts and staff, then checks that contact staff come from each person's post and that
 * post's harm factors.
 */
package cn.belrilia.web.controller.work.judge;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasToString;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.judge.OccuptionalJudge;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class OccuptionalJudgeControllerTest extends WebTestSupport {

    /**
     * The base path has no trailing slash, so each sub-path supplies its own.
     */
    private static final String J = "/work/judge";

    /** 入口按最后一次评定状态选页，证据页汇总本企业资料，保存、完成与删除；他企业的评定不显示、不可保存或删除 */
    @Test
    void judge() throws Exception {
        Cookie c = admin();
        mvc.perform(get(J).cookie(c)).andExpect(view().name("work/judge/noJudgeStaff"));
        // A save without an id creates a judge. It is answered with status 0 and createBy 1, taken
        // from the admin session.
        mvc.perform(post(J + "/save").cookie(c).param("judgeLevel", "甲类")).andExpect(jsonPath("$.result.status").value(0)).andExpect(jsonPath("$.result.createBy").value(1));
        // The response is not parsed for the id, so the new judge is found in the store by its
        // distinct level value.
        Long id = MemoryStore.findOne(OccuptionalJudge.class, j -> "甲类".equals(j.getJudgeLevel())).getId();
        mvc.perform(get(J).cookie(c)).andExpect(view().name("work/judge/lastJudgeNotFinished")).andExpect(model().attribute("entity", hasProperty("id", is(id))));
        // Saving status 3 with a summary finishes the judge, so the next entry call switches to
        // the lastJudge view.
        mvc.perform(post(J + "/save").cookie(c).param("id", id.toString()).param("status", "3").param("occManageSummary", "制度健全"));
        mvc.perform(get(J).cookie(c)).andExpect(view().name("work/judge/lastJudge"));
        // The evidence counts come from fixture data: one management record with a file, an
        // unfinished regular check, the last regular check plan, a shield send count of 10 and one
        // informed staff.
        mvc.perform(get(J + "/create").cookie(c).param("id", id.toString())).andExpect(view().name("work/judge/judgeCreate"))
                .andExpect(model().attribute("msInfoCountHasFile", 1)).andExpect(model().attribute("isFinishedHarmFactorRegularCheck", false))
                .andExpect(model().attribute("LastHarmFactorRegularCheck", hasProperty("planName", is("2025年定期检测"))))
                .andExpect(model().attribute("shieldSendInfo", hasProperty("sendNum", is(10)))).andExpect(model().attribute("contractInformInfo", hasProperty("informedNum", is(1))));
        // The not-registered list reaches the model as serialized text, so staff 1 is ruled out by
        // a text match.
        mvc.perform(get(J + "/notRegister").cookie(c)).andExpect(model().attribute("contractInformNoRegisterList", not(containsString("\"staffId\":1,"))));
        mvc.perform(get(J + "/" + id + "/summaryJudgeOccManage").cookie(c)).andExpect(model().attribute("entity", hasProperty("occManageSummary", is("制度健全"))));
        // High-harm factors are joined with a full-width semicolon, and dust factors form their
        // own buffer.
        mvc.perform(get(J + "/workPlaceJudge").cookie(c).param("id", id.toString())).andExpect(model().attribute("highHarmBuffer", hasToString("甲苯；苯")))
                .andExpect(model().attribute("dustHarmBuffer", hasToString("矽尘")));
        // Exactly one factor must come back for this search name.
        mvc.perform(post(J + "/highHarmFactor").cookie(c).param("searchName", "苯")).andExpect(model().attribute("list", contains(hasProperty("factorName", is("苯")))));
        mvc.perform(get(J + "/touchHarmFactorStaff").cookie(c)).andExpect(view().name("work/judge/touchHarmFactorStaff"));
        // Delete is answered with the deleted judge's id, and the row leaves the store.
        mvc.perform(delete(J + "/" + id).cookie(c)).andExpect(jsonPath("$.result.id").value(id));
        assertThat(MemoryStore.get(OccuptionalJudge.class, id)).isNull();
        // Moving fixture 15161 to company 2 makes it foreign to the admin. Its pages render the
        // default error view, save and delete are answered with fail, and the stored level stays
        // unchanged.
        MemoryStore.get(OccuptionalJudge.class, 15161L).setCid(2L);
        mvc.perform(get(J + "/15161/summaryJudgeOccManage").cookie(c)).andExpect(view().name("commons/error/default"));
        mvc.perform(get(J + "/view/15161").cookie(c)).andExpect(view().name("commons/error/default"));
        mvc.perform(get(J + "/workPlaceJudge").cookie(c).param("id", "15161")).andExpect(view().name("commons/error/default"));
        mvc.perform(post(J + "/save").cookie(c).param("id", "15161").param("judgeLevel", "改")).andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(delete(J + "/15161").cookie(c)).andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(OccuptionalJudge.class, 15161L).getJudgeLevel()).isEqualTo("乙类");
        // Once no judge is left, the entry page falls back to the noJudgeCompany view.
        MemoryStore.delete(OccuptionalJudge.class, 15161);
        mvc.perform(get(J).cookie(c)).andExpect(view().name("work/judge/noJudgeCompany"));
    }

    /** 接触人员：每人取其当前岗位与该岗位的危害因素，岗位无危害因素的人员不计 */
    @Test
    void touchStaffFollowPosts() throws Exception {
        // Both posts belong to company 1, but only the welding post is linked to a harm factor.
        WorkRoleInfo welding = workPost("焊接工"), office = workPost("文员");
        HarmfactorWorkSourceInfoVo link = new HarmfactorWorkSourceInfoVo();
        link.setCid(1L);
        link.setWorkId(welding.getId());
        link.setHarmName("电焊烟尘");
        MemoryStore.save(link);
        staff("焊工甲", welding);
        staff("文员乙", office);
        Cookie c = admin();
        // A page size of 100 keeps all seeded staff on one page. The clerk must be absent because
        // the clerk's post has no harm factor.
        mvc.perform(post(J + "/touchStaff/jqGrid/data").cookie(c).param("rows", "100")).andExpect(jsonPath("$.list[?(@.staffName == '焊工甲')].workPost").value("焊接工"))
                .andExpect(jsonPath("$.list[?(@.staffName == '焊工甲')].harmFactors").value("电焊烟尘")).andExpect(jsonPath("$.list[?(@.staffName == '文员乙')]").isEmpty());
    }

    /**
     * Saves a company-1 post and returns the stored object, whose id links staff and harm factors
     * to it.
     */
    private static WorkRoleInfo workPost(String name) {
        WorkRoleInfo w = new WorkRoleInfo();
        w.setCid(1L);
        w.setWorkName(name);
        return MemoryStore.save(w);
    }

    /**
     * The StaffWorkRole is built after the staff save because it reads the id that the save put on
     * the staff object.
     */
    private static void staff(String name, WorkRoleInfo work) {
        StaffInfo s = new StaffInfo();
        s.setCid(1L);
        s.setStaffName(name);
        MemoryStore.save(s);
        StaffWorkRole r = new StaffWorkRole();
        r.setCid(1L);
        r.setStaffId(s.getId());
        r.setWorkRoleId(work.getId());
        MemoryStore.save(r);
    }

    /** 历史评定：只列本企业已完成的评定，可查看 */
    @Test
    void history() throws Exception {
        Cookie c = admin();
        // An unfinished draft is saved first, so the history grid must leave it out and list only
        // finished fixture 15161.
        mvc.perform(post(J + "/save").cookie(c).param("judgeLevel", "草稿"));
        mvc.perform(get(J + "/historyJudge").cookie(c)).andExpect(view().name("work/judge/historyJudge"));
        mvc.perform(post(J + "/historyJudge/jqGrid/data").cookie(c)).andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.list[0].id").value(15161));
        mvc.perform(get(J + "/view/15161").cookie(c)).andExpect(view().name("work/judge/viewJudge")).andExpect(model().attribute("entity", hasProperty("judgeLevel", is("乙类"))));
    }
}
