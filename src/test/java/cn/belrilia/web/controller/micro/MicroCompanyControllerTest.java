/*
 * Exercises the micro-company pre-smart endpoints for company 1. It covers the plan with its tip,
 * contents, documents and process guide, and the third-party organisation list. It also covers the
 * generators that add this month's contents and documents from declarations, certified staff and
 * three-simultaneity projects. The counts in the responses come from fixture content rows. After
 * generation, preTip reports the current month instead of the fixture plan's month.
 */
package cn.belrilia.web.controller.micro;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartDocVo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class MicroCompanyControllerTest extends WebTestSupport {

    /** 预智单页、本期提示与计划（内容数、完成数由内容算出）、内容、文书、流程指引 */
    @Test
    void preview() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/microCompany/preSmartDoc").cookie(admin)).andExpect(view().name("/views/intelligentPreviewManagement/intelligentPreviewIndex"));
        // Before any generation, the tip reports the fixture plan's month.
        mvc.perform(get("/microCompany/preTip").cookie(admin)).andExpect(jsonPath("$.result.planMonth").value("2026-11"));
        // contentNum and finishNum are counted from the content rows: two contents, one finished.
        mvc.perform(get("/microCompany/preSmartPlan").cookie(admin)).andExpect(jsonPath("$.result.rows[0].contentNum").value(2)).andExpect(jsonPath("$.result.rows[0].finishNum").value(1));
        mvc.perform(get("/microCompany/preSmartContent").cookie(admin).param("contentType", "3")).andExpect(jsonPath("$.result[*].id", contains(20322)));
        mvc.perform(get("/microCompany/preSmartDocList").cookie(admin).param("planId", "20311")).andExpect(jsonPath("$.result.length()").value(2));
        // The guide totals match the plan: two documents, one unfinished, and two contents.
        mvc.perform(get("/microCompany/processGuideData").cookie(admin)).andExpect(jsonPath("$.result.docNum").value(2))
                .andExpect(jsonPath("$.result.unfinishNum").value(1)).andExpect(jsonPath("$.result.contentNum").value(2));
    }

    /** 为企业服务的第三方机构，按名称筛选 */
    @Test
    void organisations() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/microCompany/orgInfoPage").cookie(admin)).andExpect(jsonPath("$.result.records").value(2));
        // orgName matches a fragment, leaving only organisation 20302.
        mvc.perform(get("/microCompany/orgInfoPage").cookie(admin).param("orgName", "体检")).andExpect(jsonPath("$.result.rows[*].id", contains(20302)));
    }

    /** 申报、持证人员、三同时项目；按它们生成本月预智单内容与文书；检测/超标/体检安排 */
    @Test
    void generators() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/microCompany/declareList").cookie(admin)).andExpect(jsonPath("$.result[*].id", contains(20341)));
        mvc.perform(get("/microCompany/certStaffDetailList").cookie(admin)).andExpect(jsonPath("$.result[*].staffName", hasItems("赵总", "钱经理")));
        mvc.perform(get("/microCompany/tsProjectSimpleList").cookie(admin)).andExpect(jsonPath("$.result[*].projectName", contains("二期厂房")));
        mvc.perform(get("/microCompany/generateCert").cookie(admin)).andExpect(jsonPath("$.result").value("完成"));
        mvc.perform(get("/microCompany/generateTs").cookie(admin)).andExpect(jsonPath("$.result").value("完成"));
        // generate is given cid 1 explicitly.
        mvc.perform(get("/microCompany/generate").cookie(admin).param("cid", "1")).andExpect(jsonPath("$.result").value("完成"));
        // New rows are those outside fixture plan 20311; their content and document names are
        // staff or project names prefixed by the kind of source.
        assertThat(MemoryStore.list(MicrocomPreSmartContentVo.class, c -> c.getPlanId() != 20311L)).extracting(MicrocomPreSmartContentVo::getContent)
                .contains("持证人员：赵总", "三同时项目：二期厂房");
        assertThat(MemoryStore.list(MicrocomPreSmartDocVo.class, d -> d.getPlanId() != 20311L)).extracting(MicrocomPreSmartDocVo::getDocName).contains("三同时项目：二期厂房");
        // The plan now reported is the one generated for the current month, formatted as yyyy-MM.
        mvc.perform(get("/microCompany/preTip").cookie(admin)).andExpect(jsonPath("$.result.planMonth").value(cn.hutool.core.date.DateUtil.format(new java.util.Date(), "yyyy-MM")));
        // The check, over-limit and physical-check generators each return a fixed prefix text
        // followed by dots, compared exactly.
        mvc.perform(get("/microCompany/generateCheck").cookie(admin).param("month", "3")).andExpect(jsonPath("$.result").value("预智单-检测工作详情安排,·······"));
        mvc.perform(get("/microCompany/generateCheckOver").cookie(admin)).andExpect(jsonPath("$.result").value("预智单-检测超标工作详情安排,·······"));
        mvc.perform(get("/microCompany/generatePhy").cookie(admin)).andExpect(jsonPath("$.result").value("预智单-体检结果异常详情安排,·······"));
    }
}
