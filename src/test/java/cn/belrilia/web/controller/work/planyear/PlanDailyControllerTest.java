/*
 * Integration tests for the daily plan endpoints, run with an admin cookie. submitDecomposed saves
 * a plan whose single detail is decomposed to executors 1 and 2. That creates child details with
 * their own plans, which the list, view, summary and reminder checks then use. The tests look up
 * the parent detail and its children in the in-memory store, and reminders are checked as stored
 * Message rows.
 */
package cn.belrilia.web.controller.work.planyear;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import java.util.List;
import org.junit.jupiter.api.Test;

class PlanDailyControllerTest extends WebTestSupport {

    /** 提交一条分解给员工 1、2 的日常计划，返回计划 id */
    private Integer submitDecomposed(Cookie a) throws Exception {
        // Detail fields bind through the "detail." prefix. The range string is split at 至 into
        // start and end dates. decomposeStatus 2 with executorIds "1,2" produces one child per
        // executor. JsonPath returns the id as an Integer.
        return JsonPath.read(mvc.perform(post("/work/planyear/daily/planSave").cookie(a).param("planName", "防护检查").param("stage", "2")
                .param("detail.planWorkName", "防护用品检查").param("detail.bussnissModularId", "1").param("detail.workSubtype", "1").param("detail.managerId", "1")
                .param("detail.planImplDateStr", "2026-07-01至2026-07-05").param("detail.decomposeStatus", "2").param("detail.executorIds", "1,2"))
                .andExpect(jsonPath("$.content").value("保存成功")).andReturn().getResponse().getContentAsString(), "$.result.id");
    }

    /** 日常计划：提交后分解给执行人，按阶段列出，总结后进入总结已完成 */
    @Test
    void dailyPlanFlow() throws Exception {
        Cookie a = admin();
        mvc.perform(post("/work/planyear/daily/getUnfilishedList").cookie(a)).andExpect(jsonPath("$.rows[*].planWorkName", hasItem("噪声复测")));
        String id = submitDecomposed(a).toString();
        // The detail is found through its parent plan id. Its end date must fall on day 5, the end
        // of the submitted range.
        PlanYearDetail d = MemoryStore.findOne(PlanYearDetail.class, x -> Long.valueOf(id).equals(x.getPlanYearId()));
        assertThat(d.getPlanImplDateEnd()).hasDayOfMonth(5);
        mvc.perform(post("/work/planyear/daily/getfinishedList").cookie(a)).andExpect(jsonPath("$.rows[*].planYearId", hasItem(Integer.valueOf(id))));
        // The child list for the parent detail shows managers 1 and 2 in that order, one per
        // executor.
        mvc.perform(post("/work/planyear/daily/getChildPlanList").cookie(a).param("pid", d.getId().toString())).andExpect(jsonPath("$.rows[*].managerId", contains(1, 2)));
        // Business module 1 with subtype 1 yields a type name that joins the two names with a
        // hyphen.
        mvc.perform(get("/work/planyear/daily/viewPlan").cookie(a).param("id", id)).andExpect(model().attribute("typeName", "内部审核-上岗前"))
                .andExpect(model().attribute("executorList", hasSize(2)));
        // A decomposed plan opens the decompose summary view. Fixture 13003, checked next, opens
        // the plain one.
        mvc.perform(get("/work/planyear/daily/editSummary").cookie(a).param("id", id)).andExpect(view().name("work/planyear/dailyPlan/editSummaryDecompose"));
        // Saving stage 3 sets summaryCompleteTime, and the implementation range then appears in
        // the finished-summary list.
        mvc.perform(post("/work/planyear/daily/summarySave").cookie(a).param("id", id).param("stage", "3").param("summaryContent", "完成")
                .param("detail.implDateStr", "2026-07-02至2026-07-03")).andExpect(jsonPath("$.result.summaryCompleteTime").isNotEmpty());
        mvc.perform(post("/work/planyear/daily/getfinishedSummaryList").cookie(a)).andExpect(jsonPath("$.rows[*].implateDateStr", hasItem("2026-07-02至2026-07-03")));
        mvc.perform(get("/work/planyear/daily/editSummary").cookie(a).param("id", "13003")).andExpect(view().name("work/planyear/dailyPlan/editSummary"));
        // Without a stage parameter, the summary save leaves fixture 13003 at stage 1.
        mvc.perform(post("/work/planyear/daily/summarySave").cookie(a).param("id", "13003").param("summaryContent", "草稿")).andExpect(jsonPath("$.result.stage").value(1));
        // A range that cannot be parsed makes the whole save fail.
        mvc.perform(post("/work/planyear/daily/planSave").cookie(a).param("planName", "x").param("detail.planImplDateStr", "下周"))
                .andExpect(jsonPath("$.content").value("保存失败"));
    }

    /** 提醒子计划执行人：未制定时提醒制定，制定后提醒总结；一键提醒列出未总结的执行人 */
    @Test
    void remindExecutors() throws Exception {
        Cookie a = admin();
        submitDecomposed(a);
        // The parent detail is the one with this name and no detailPid, and its children are the
        // details pointing to it. Children are indexed in store list order.
        PlanYearDetail parent = MemoryStore.findOne(PlanYearDetail.class, x -> "防护用品检查".equals(x.getPlanWorkName()) && x.getDetailPid() == null);
        List<PlanYearDetail> kids = MemoryStore.list(PlanYearDetail.class, x -> parent.getId().equals(x.getDetailPid()));
        // Neither child plan is made yet, so the reminder names both executors.
        mvc.perform(get("/work/planyear/daily/oneTouchRemind").cookie(a).param("id", parent.getId().toString()))
                .andExpect(model().attribute("reminder", allOf(containsString("管理员"), containsString("张三"))));
        // The single send goes to the second child before any stage change.
        mvc.perform(post("/work/planyear/daily/sendMessage").cookie(a).param("planId", kids.get(1).getId().toString()).param("planWorkName", "防护用品检查"))
                .andExpect(jsonPath("$.content").value("发送成功"));
        // Setting the first child's plan to stage 2 marks it as made, so its reminder should link
        // to the summary page.
        MemoryStore.get(PlanYear.class, kids.get(0).getPlanYearId()).setStage((byte) 2);
        mvc.perform(post("/work/planyear/daily/sendMoreMessage").cookie(a).param("planId", parent.getId().toString())).andExpect(jsonPath("$.content").value("发送成功"));
        // The expected messages, in order, are the earlier single send, then a summary-link
        // reminder for the made child, then a second plain reminder for the unmade child.
        assertThat(MemoryStore.list(Message.class, m -> m.getBussinesId() != null && m.getBussinessContent().startsWith("父计划工作名称：防护用品检查")))
                .extracting(Message::getBussinesId, m -> m.getBussinessContent().contains("editNeedDecomposePlanWorkSummary?id="))
                .containsExactly(org.assertj.core.groups.Tuple.tuple(kids.get(1).getId(), false), org.assertj.core.groups.Tuple.tuple(kids.get(0).getId(), true),
                        org.assertj.core.groups.Tuple.tuple(kids.get(1).getId(), false));
    }
}
