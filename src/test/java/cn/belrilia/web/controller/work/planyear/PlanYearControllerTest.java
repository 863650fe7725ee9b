package cn.belrilia.web.controller.work.planyear;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkTransferRecord;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.util.Map;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class PlanYearControllerTest extends WebTestSupport {

    /**
     * Params are read as consecutive name/value pairs, so an odd count throws
     * ArrayIndexOutOfBoundsException. A repeated name, such as form, adds several values to one
     * parameter.
     */
    private ResultActions call(Cookie c, MockHttpServletRequestBuilder req, String... params) throws Exception {
        for (int i = 0; i < params.length; i += 2) {
            req.param(params[i], params[i + 1]);
        }
        return mvc.perform(req.cookie(c));
    }

    private String result(ResultActions r) throws Exception {
        // The value is cast to String on assignment. Every endpoint passed here must return
        // $.result as a string, or a ClassCastException is thrown.
        return JsonPath.read(r.andReturn().getResponse().getContentAsString(), "$.result");
    }

    /**
     * Gives the first detail whose detailPid is the parent id, or null once the child is gone,
     * which the decomposition test asserts.
     */
    private static PlanYearDetail child(Long parentId) {
        return MemoryStore.findOne(PlanYearDetail.class, d -> parentId.equals(d.getDetailPid()));
    }

    /**
     * Same lookup for budget lines, keyed by expendPid.
     */
    private static PlanYearExpend childExpend(Long parentId) {
        return MemoryStore.findOne(PlanYearExpend.class, e -> parentId.equals(e.getExpendPid()));
    }

    /** 两段式年度计划：暂存明细与预算后完成计划，总结须填满实际花费，完成后导出 Word 与 Excel */
    @Test
    void twoStagePlan() throws Exception {
        Cookie a = admin();
        // The detail is staged before any plan exists. The returned string is later passed as
        // details to tie it to the plan.
        String details = result(call(a, post("/work/planyear/detail/add"), "bussnissModularId", "1", "planWorkName", "听力检查", "workContent", "噪声岗位",
                "planImplDate", "2027-03-01", "managerId", "1"));
        String expends = result(call(a, post("/work/planyear/expend/add"), "expendType", "2", "budgetMoney", "100", "content", "耳塞"));
        // The detailIds model value must end with a comma, so the staged ids are joined with a
        // trailing comma.
        call(a, get("/work/planyear/viewaddplan"), "details", details, "form", "2027", "form", "新计划", "form", "内容")
                .andExpect(view().name("work/planyear/plan")).andExpect(model().attribute("detailIds", endsWith(",")));
        // Adding the plan links the staged detail and budget ids.
        String id = result(call(a, post("/work/planyear/add"), "scheduleYear", "2027", "planName", "2027计划", "details", details, "expends", expends));
        call(a, post("/work/planyear/planlistData")).andExpect(jsonPath("$.rows[*].planName", hasItem("2027计划")));
        // With isCreateBy 1 the editable plan view opens, and the total of the single 100 budget
        // line is compared ignoring BigDecimal scale. Without the parameter the read-only view
        // opens.
        call(a, get("/work/planyear/vieweditplan/" + id), "isCreateBy", "1").andExpect(view().name("work/planyear/plan"))
                .andExpect(model().attribute("budgetTotal", comparesEqualTo(new java.math.BigDecimal(100))));
        call(a, get("/work/planyear/vieweditplan/" + id)).andExpect(view().name("work/planyear/plan_view"));
        // The summary is refused while a budget line has no actual money.
        call(a, post("/work/planyear/editsummary"), "id", id).andExpect(jsonPath("$.content").value("请填写预算实际花费"));
        PlanYearExpend e = MemoryStore.findOne(PlanYearExpend.class, x -> Long.valueOf(id).equals(x.getPlanYearId()));
        // Filling in actual money 90 on the plan's only budget line lets the next summary go
        // through.
        call(a, post("/work/planyear/expend/editsummary"), "id", e.getId().toString(), "managerId", "1", "actualMoney", "90");
        // A successful summary is answered with the plan id and moves the plan to stage 3.
        call(a, post("/work/planyear/editsummary"), "id", id, "summaryContent", "已完成").andExpect(jsonPath("$.result").value(id));
        assertThat(MemoryStore.get(PlanYear.class, id).getStage()).isEqualTo((byte) 3);
        call(a, post("/work/planyear/summarycompletelistData")).andExpect(jsonPath("$.rows[*].planName", hasItems("2027计划", "2025年职业卫生工作计划")));
        call(a, get("/work/planyear/viewsummarycomplete/" + id)).andExpect(model().attribute("actualTotal", comparesEqualTo(new java.math.BigDecimal(90))));
        // The Word export comes back as text, so the plan name, detail and budget content are
        // searched for directly.
        String doc = call(a, get("/work/planyear/summaryexport/" + id)).andReturn().getResponse().getContentAsString();
        assertThat(doc).contains("2027计划", "听力检查", "耳塞");
        byte[] xls = call(a, get("/work/planyear/exportSummaryCompleteList")).andReturn().getResponse().getContentAsByteArray();
        // Row 1, cell 2 of the exported sheet must hold the new plan's name.
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0).getRow(1).getCell(2).getStringCellValue()).isEqualTo("2027计划");
        // This delete only sets isValid to false; the row stays in the store.
        call(a, post("/work/planyear/del/" + id));
        assertThat(MemoryStore.get(PlanYear.class, id).getIsValid()).isFalse();
    }

    /** 完成计划须选年度、填名称 */
    @Test
    void twoStagePlanRequiredFields() throws Exception {
        Cookie a = admin();
        // The year is checked before the name, so each call is answered with the message for its
        // first missing field.
        call(a, post("/work/planyear/add"), "planName", "x").andExpect(jsonPath("$.content").value("请选择年度"));
        call(a, post("/work/planyear/add"), "scheduleYear", "2027").andExpect(jsonPath("$.content").value("计划名称不得为空"));
        // With no id, the summary cannot load a plan.
        call(a, post("/work/planyear/editsummary")).andExpect(jsonPath("$.content").value("无法获取该条数据"));
    }

    /** 单条年度工作计划：预建草稿、加工作与预算、提交（分解出子计划）、变更新增、总结、删除 */
    @Test
    void everyYearPlanFlow() throws Exception {
        Cookie a = admin();
        // Opening the add page creates a plan with isValid false, so details and budget lines can
        // point at its id before submission.
        PlanYear py = (PlanYear) call(a, get("/work/planyear/addEveryYearPlan")).andReturn().getModelAndView().getModel().get("py");
        String id = py.getId().toString();
        assertThat(MemoryStore.get(PlanYear.class, id).getIsValid()).isFalse();
        call(a, post("/work/planyear/addPlanWorkDetailSubmit"), "planYearId", id, "planWorkName", "检测", "decomposeStatus", "2", "managerId", "2",
                "planImplDateStr", "2027-04-01至2027-04-05");
        call(a, post("/work/planyear/addPlanYearExpendSubmit"), "planYearId", id, "expendType", "1", "budgetMoney", "10", "content", "设施", "managerId", "2", "decomposeStatus", "2");
        // Submitting stage 2 validates the plan and sets planCompleteTime. The decomposed detail
        // gets a child managed by staff 2, and the child's own plan has the parent detail as
        // parentId.
        call(a, post("/work/planyear/updatePlanYearSubmitById"), "id", id, "scheduleYear", "2027", "planName", "年度", "stage", "2");
        PlanYear saved = MemoryStore.get(PlanYear.class, id);
        assertThat(saved.getIsValid()).isTrue();
        assertThat(saved.getPlanCompleteTime()).isNotNull();
        PlanYearDetail d = MemoryStore.findOne(PlanYearDetail.class, x -> Long.valueOf(id).equals(x.getPlanYearId()));
        assertThat(child(d.getId()).getManagerId()).isEqualTo(2L);
        assertThat(MemoryStore.get(PlanYear.class, child(d.getId()).getPlanYearId()).getParentId()).isEqualTo(d.getId());
        call(a, post("/work/planyear/planStageCompletedListData")).andExpect(jsonPath("$.rows[*].id", hasItem(py.getId().intValue())));
        // dataStatus 2 marks a detail added during a change. Submitting the change with
        // changeStatus 2 decomposes it, giving exactly one child with this name.
        call(a, post("/work/planyear/addPlanWorkDetailSubmit"), "planYearId", id, "planWorkName", "新增", "decomposeStatus", "2", "managerId", "1", "dataStatus", "2");
        call(a, post("/work/planyear/updateChangePlanYearSubmitById"), "id", id, "changeStatus", "2");
        assertThat(MemoryStore.list(PlanYearDetail.class, x -> x.getDetailPid() != null && "新增".equals(x.getPlanWorkName()))).hasSize(1);
        // Stage 3 sets summaryCompleteTime.
        call(a, post("/work/planyear/updatePlanYearSubmitById"), "id", id, "stage", "3");
        assertThat(MemoryStore.get(PlanYear.class, id).getSummaryCompleteTime()).isNotNull();
        // The tab value change selects the change view of the completed plan.
        call(a, get("/work/planyear/viewPlanYearSummaryCompleted"), "id", id, "tab", "change").andExpect(view().name("work/planyear/viewPlanYearSummaryCompletedChange"));
        // This delete removes the plan row entirely, unlike the soft delete of the two-stage plan.
        call(a, post("/work/planyear/deleteEveryYearPlan"), "id", id);
        assertThat(MemoryStore.get(PlanYear.class, id)).isNull();
    }

    /** 工作与预算：编辑、总结、普通删除与变更中删除（保留并标记）、子预算列表 */
    @Test
    void itemsAndBudgetLines() throws Exception {
        Cookie a = admin();
        // The new range replaces the fixture detail's dates, and the detail list shows the new
        // name.
        call(a, post("/work/planyear/updatePlanWorkDetailSubmit"), "id", "13101", "planWorkName", "岗前体检", "planImplDateStr", "2026-05-01至2026-05-02");
        call(a, post("/work/planyear/planYearDetailListData"), "id", "13001").andExpect(jsonPath("$.rows[*].planWorkName", contains("岗前体检")));
        // The summary range is stored and read back on the edit page as implateDateStr.
        call(a, post("/work/planyear/editPlanWorkDetailSummarySubmit"), "id", "13101", "implDateStr", "2026-05-03至2026-05-04", "implResult", "2");
        call(a, get("/work/planyear/editPlanWorkDetailSummary"), "id", "13101")
                .andExpect(model().attribute("planYearDetail", hasProperty("implateDateStr", is("2026-05-03至2026-05-04"))));
        call(a, post("/work/planyear/updatePlanYearExpendSummarySubmit"), "id", "13201", "actualMoney", "4800");
        // planId in the model is the budget line id as a Long, and typeName comes from the line's
        // expendType.
        call(a, get("/work/planyear/editPlanWorkExpendSummary"), "id", "13201").andExpect(model().attribute("planId", 13201L))
                .andExpect(model().attribute("pye", hasProperty("typeName", is("个人防护用品"))));
        // With dataStatus 2, the delete drops the detail from the normal list but keeps it in the
        // change list with dataStatus 3.
        call(a, post("/work/planyear/deletePlanWorkDetailSubmit"), "id", "13101", "planId", "13001", "dataStatus", "2");
        call(a, post("/work/planyear/planYearDetailListData"), "id", "13001").andExpect(jsonPath("$.records").value(0));
        call(a, post("/work/planyear/planYearDetailListDataChange"), "id", "13001").andExpect(jsonPath("$.rows[0].dataStatus").value(3));
        // Deleting 13201 empties plan 13001's budget list.
        call(a, post("/work/planyear/deletePlanYearExpendSubmit"), "id", "13201", "planId", "13001");
        call(a, post("/work/planyear/planYearExpendListData"), "id", "13001").andExpect(jsonPath("$.records").value(0));
        // 13202 is not among plan 13001's budget lines, and a delete naming plan 13001 leaves it
        // in the store.
        call(a, post("/work/planyear/deletePlanYearExpendSubmit"), "id", "13202", "planId", "13001");
        assertThat(MemoryStore.get(PlanYearExpend.class, 13202L)).isNotNull();
    }

    /** 分解出的子计划：制定并提交、总结（实施日期默认为计划日期）、子经费制定、删除 */
    @Test
    void decomposedPlans() throws Exception {
        Cookie a = admin();
        call(a, post("/work/planyear/updatePlanYearSubmitById"), "id", "13001", "stage", "2");
        PlanYearDetail c = child(13101L);
        String cid = c.getId().toString(), planId = c.getPlanYearId().toString();
        call(a, post("/work/planyear/needDecomposePlanWorkListData"), "stage", "1").andExpect(jsonPath("$.rows[*].parentPlanDetail.planWorkName", hasItem("岗前职业健康检查")));
        // The selfPlan fields bind to the child's own plan, and stage 2 sets its planCompleteTime.
        call(a, post("/work/planyear/editNeedDecomposePlanWorkSubmit"), "id", cid, "selfPlan.id", planId, "selfPlan.stage", "2", "planImplDateStr", "2026-06-01至2026-06-03");
        assertThat(MemoryStore.get(PlanYear.class, planId).getPlanCompleteTime()).isNotNull();
        call(a, post("/work/planyear/needDecomposePlanWorkListDataV2102"), "stage", "2").andExpect(jsonPath("$.rows[*].id", hasItem(c.getId().intValue())));
        // The summary page's implementation range defaults to the range planned at stage 2.
        call(a, get("/work/planyear/editNeedDecomposePlanWorkSummary"), "id", cid).andExpect(model().attribute("pyd", hasProperty("implDateStr", is("2026-06-01至2026-06-03"))));
        // Stage 3 with a single-day range sets summaryCompleteTime, and the child then appears in
        // the stage 3 list.
        call(a, post("/work/planyear/editNeedDecomposePlanWorkSummarySubmit"), "id", cid, "selfPlan.id", planId, "selfPlan.stage", "3", "implDateStr", "2026-06-02");
        assertThat(MemoryStore.get(PlanYear.class, planId).getSummaryCompleteTime()).isNotNull();
        call(a, post("/work/planyear/needDecomposePlanWorkListData"), "stage", "3").andExpect(jsonPath("$.rows[*].id", hasItem(c.getId().intValue())));
        PlanYearExpend ce = childExpend(13201L);
        // After the child budget is made with 300, the parent budget list for stage 4 shows that
        // amount.
        call(a, post("/work/planyear/editNeedDecomposePlanExpendSubmit"), "id", ce.getId().toString(), "budgetMoney", "300", "selfPlan.id", ce.getPlanYearId().toString(), "selfPlan.stage", "2");
        call(a, post("/work/planyear/needDecomposePlanExpendParentListData"), "stage", "4").andExpect(jsonPath("$.rows[*].budgetMoney", hasItem(300)));
        // Deleting the child detail and child budget removes both, along with the child's own
        // plan.
        call(a, post("/work/planyear/deleteDecomposePlanByDetailId"), "id", cid, "planId", planId);
        call(a, post("/work/planyear/deleteNeedDecomposePlanExpendByExpendId"), "id", ce.getId().toString());
        assertThat(child(13101L)).isNull();
        assertThat(childExpend(13201L)).isNull();
        assertThat(MemoryStore.get(PlanYear.class, planId)).isNull();
    }

    /** 工作移交：记录移交并更换负责人 */
    @Test
    void transfer() throws Exception {
        Cookie a = admin();
        // The transfer is recorded and detail 13101's manager becomes staff 2.
        call(a, post("/work/planyear/addPlanWorkTransferRecordSubmit"), "detailId", "13101", "toStaffId", "2", "reason", "调岗");
        assertThat(MemoryStore.get(PlanYearDetail.class, 13101L).getManagerId()).isEqualTo(2L);
        // This list is a GET, and names are resolved from the from and to staff ids.
        call(a, get("/work/planyear/planWorkTransferRecordListData"), "id", "13101")
                .andExpect(jsonPath("$.rows[0].fromStaffName").value("管理员")).andExpect(jsonPath("$.rows[0].toStaffName").value("张三"));
        // Without a receiving staff id no record is added, so the count stays at one.
        call(a, post("/work/planyear/addPlanWorkTransferRecordSubmit"), "detailId", "13101", "reason", "无接收人");
        assertThat(MemoryStore.all(PlanWorkTransferRecord.class)).hasSize(1);
    }

    /** 提醒子经费负责人制定计划：一键提醒列出未提交者，批量发送；无父预算的单条提醒失败 */
    @Test
    void remindExpendManagers() throws Exception {
        Cookie a = admin();
        // Submitting stage 2 first creates the child budget line that the reminders target.
        call(a, post("/work/planyear/updatePlanYearSubmitById"), "id", "13001", "stage", "2");
        Long ce = childExpend(13201L).getId();
        call(a, get("/work/planyear/oneTouchRemind"), "id", "13201").andExpect(model().attribute("reminder", containsString("张三")));
        call(a, post("/work/planyear/sendMoreMessage"), "planId", "13201").andExpect(jsonPath("$.content").value("发送成功"));
        Message m = MemoryStore.findOne(Message.class, x -> "请尽快制定年度经费计划".equals(x.getBussinesName()));
        // The message link keeps a {contextPath} placeholder followed by the child budget line's
        // id, and its single receiver is staff 2.
        assertThat(m.getBussinessContent()).contains("{contextPath}/work/planyear/editNeedDecomposePlanExpend?id=" + ce);
        assertThat(m.getReceivers()).extracting("reveiver").containsExactly(2L);
        // 13201 has no parent budget line, so the single send fails.
        call(a, post("/work/planyear/sendMessage"), "planId", "13201").andExpect(jsonPath("$.content").value("发送失败"));
    }

    /** 统计：按用途汇总预算与实际，计划阶段计数 */
    @Test
    void statistics() throws Exception {
        Cookie a = admin();
        // The map strings are array fragments of name and amount, each followed by a comma. For
        // this year the budget is 8000 and the actual is 7600.
        Map<String, Object> m = call(a, post("/work/planyear/statisticPlanExpendMap"), "scheduleYear", "2025").andReturn().getModelAndView().getModel();
        assertThat(m.get("map1Str")).isEqualTo("[\"职业健康检查\",8000],");
        assertThat(m.get("map2Str")).isEqualTo("[\"职业健康检查\",7600],");
        call(a, post("/work/planyear/statisticPlanExpendListData"), "scheduleYear", "2026").andExpect(jsonPath("$.rows[0].budgetMoney").value(5000));
        // After the change-delete of 13201, the requested year's budget map becomes an empty
        // string.
        call(a, post("/work/planyear/deletePlanYearExpendSubmit"), "id", "13201", "planId", "13001", "dataStatus", "2");
        assertThat(call(a, post("/work/planyear/statisticPlanExpendMap"), "scheduleYear", "2026").andReturn().getModelAndView().getModel().get("map1Str")).isEqualTo("");
        Map<String, Object> before = call(a, get("/work/planyear/statisticPlanWork")).andReturn().getModelAndView().getModel();
        // Submitting 13001 leaves count unchanged and raises stag23Count by one.
        call(a, post("/work/planyear/updatePlanYearSubmitById"), "id", "13001", "stage", "2");
        Map<String, Object> after = call(a, get("/work/planyear/statisticPlanWork")).andReturn().getModelAndView().getModel();
        assertThat(after.get("count")).isEqualTo(before.get("count"));
        assertThat((Integer) after.get("stag23Count") - (Integer) before.get("stag23Count")).isEqualTo(1);
        // The detail statistics for this year must list only the training item.
        call(a, post("/work/planyear/statisticPlanDetailListData"), "scheduleYear", "2025").andExpect(jsonPath("$.rows[*].planWorkName", contains("年度职业卫生培训")));
    }
}
