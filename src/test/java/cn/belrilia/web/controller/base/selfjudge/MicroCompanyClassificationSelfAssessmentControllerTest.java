/*
 * Drives the micro-company self-assessment controller through MockMvc against MemoryStore,
 * covering the self-check form, exposure-risk evaluations and the combined yearly report. Each
 * test logs in with admin() and then opens a list page first, because later steps read the record
 * that request produced back out of MemoryStore to get its id. Ownership is tested by moving a
 * stored entity to company 2 and expecting empty results, a fail state or the default error view.
 * PDF exports are checked only by their leading bytes.
 */
package cn.belrilia.web.controller.base.selfjudge;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class MicroCompanyClassificationSelfAssessmentControllerTest extends WebTestSupport {

    /**
     * Base path for every request in this class; redirect targets are also matched against it.
     */
    static final String M = "/microcom/base/classificationSelfAssessment/";
    /**
     * Prefix of expected view names; each assertion appends a subfolder and page name.
     */
    static final String N = "views/classificationSelfAssessment/classificationSelfAssessmentNew/";

    /**
     * GETs an export with one parameter ("" + id accepts both Long and int ids) and checks only
     * the four-byte "%PDF" header, so any PDF passes; a body shorter than four bytes makes new
     * String throw instead of failing the assertion.
     */
    private void pdf(String url, String param, Object id, Cookie admin) throws Exception {
        byte[] b = mvc.perform(get(M + url).cookie(admin).param(param, "" + id)).andReturn().getResponse().getContentAsByteArray();
        assertThat(new String(b, 0, 4)).isEqualTo("%PDF");
    }

    /** 小微自查表：列表页生成本年自查，填写、提交后确认页转查看，联系人同步到本年报告，导出 PDF；无 id 的联系人保存失败 */
    @Test
    void microSelfCheck() throws Exception {
        Cookie admin = admin();
        mvc.perform(get(M + "selfJudge/listPage").cookie(admin)).andExpect(view().name(N + "selfJudgePage/listJudgePage"));
        // Relies on the list page above having stored the current year's self-check; get(0) takes
        // the first stored entry.
        MicroCompanyHsePreventionControlSelfJudge j = MemoryStore.all(MicroCompanyHsePreventionControlSelfJudge.class).get(0);
        mvc.perform(get(M + "selfJudge/updatePage").cookie(admin)).andExpect(view().name(N + "selfJudgePage/updateSelfJudgePage"));
        // Asked before anything is submitted, so the record still has unchecked items and the
        // reply is "true".
        mvc.perform(post(M + "selfJudge/isHasNoCheckItem").cookie(admin).param("id", "" + j.getId())).andExpect(content().string("true"));
        // Because this request carries the record's id, the controller takes the edit branch;
        // submitNew in the prevention-control test covers the id-less create branch.
        mvc.perform(ClassificationSelfAssessmentControllerTest.submitAll("/microcom/base/companyHsePreventionControlSelfJudge/savePreventionControlSelfJudgeSubmit", j.getId(), 1).cookie(admin))
                .andExpect(jsonPath("$.content").value("编辑操作"));
        // After submission the summary page redirects to the view page of the same id; startsWith
        // lets the redirect carry further query parameters.
        mvc.perform(get(M + "selfJudge/summaryPage").cookie(admin).param("id", "" + j.getId())).andExpect(header().string("Location", startsWith("/microcom/base/classificationSelfAssessment/selfJudge/viewPage?id=" + j.getId())));
        mvc.perform(get(M + "isFinishSelf").cookie(admin)).andExpect(content().string("true"));
        // Saving contact details with an id succeeds, and the next assertion shows the phone
        // number copied onto the year's report.
        mvc.perform(post(M + "selfJudge/saveSelfJudgeStaffInfo").cookie(admin).param("id", "" + j.getId()).param("phoneNumber", "136")).andExpect(jsonPath("$.state").value("success"));
        // containsExactly also proves a single report exists, so the save updated it rather than
        // adding another.
        assertThat(MemoryStore.all(MicroCompanySelfInspectionRiskAssessmentReportInfo.class)).extracting(MicroCompanySelfInspectionRiskAssessmentReportInfo::getPhoneNumber).containsExactly("136");
        // Same request without "id" is refused with state "fail".
        mvc.perform(post(M + "selfJudge/saveSelfJudgeStaffInfo").cookie(admin).param("phoneNumber", "136")).andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(get(M + "selfJudge/viewPage").cookie(admin).param("id", "" + j.getId())).andExpect(model().attribute("workId", j.getId()));
        pdf("selfJudge/exportJudgePdfById", "judgeId", j.getId(), admin);
    }

    /** 小微暴露风险评估：列表、详情（已审核的带结论）、评估数据与 PDF；别家公司的评估取不到 */
    @Test
    void microExposure() throws Exception {
        Cookie admin = admin();
        mvc.perform(get(M + "exposureRisk/listPage").cookie(admin)).andExpect(view().name(N + "exposureRiskPage/listExposureRiskPage"));
        // With the earlier start time the list includes evaluation 10121, and the first row's
        // organisation name is asserted.
        mvc.perform(post(M + "evList.json").cookie(admin).param("startTimeStr", "2026-01-01")).andExpect(jsonPath("$.list[0].orgName").value("示例职业卫生技术服务机构"));
        // A later start time filters that evaluation out, leaving total 0.
        mvc.perform(post(M + "evList.json").cookie(admin).param("startTimeStr", "2026-03-01")).andExpect(jsonPath("$.total").value(0));
        // The detail view exposes a decisionVo whose overTouchNum is 3 for this evaluation.
        mvc.perform(post(M + "evDetail").cookie(admin).param("evId", "10121")).andExpect(view().name(N + "exposureRiskPage/viewExposureRiskPage"))
                .andExpect(model().attribute("decisionVo", org.hamcrest.Matchers.hasProperty("overTouchNum", org.hamcrest.Matchers.is(3))));
        mvc.perform(post(M + "queryDataList.json").cookie(admin).param("evId", "10121")).andExpect(jsonPath("$.total").value(2));
        pdf("exportProject", "evId", 10121, admin);
        // Moves evaluation 10121 to company 2 without calling save; every following lookup by this
        // admin is expected to be refused.
        MemoryStore.get(MicroCompanyRiskExposeEvaluate.class, 10121L).setCid(2L);
        // Data query now yields no rows, while export and detail render the default error view
        // instead of data.
        mvc.perform(post(M + "queryDataList.json").cookie(admin).param("evId", "10121")).andExpect(jsonPath("$.total").value(0));
        mvc.perform(get(M + "exportProject").cookie(admin).param("evId", "10121")).andExpect(view().name("commons/error/default"));
        mvc.perform(post(M + "evDetail").cookie(admin).param("evId", "10121")).andExpect(view().name("commons/error/default"));
    }

    /** 小微综合报告：列表页生成本年报告，提交后再编辑转查看，变更报告，导出 PDF */
    @Test
    void microReport() throws Exception {
        Cookie admin = admin();
        mvc.perform(get(M + "report/listPage").cookie(admin)).andExpect(view().name(N + "selfReportPage/listReportPage"));
        // The report built by the list page points at evaluation 10121 through exposureReportId.
        MicroCompanySelfInspectionRiskAssessmentReportInfo r = MemoryStore.all(MicroCompanySelfInspectionRiskAssessmentReportInfo.class).get(0);
        assertThat(r.getExposureReportId()).isEqualTo(10121L);
        // The first row carries two evDataStatModels, the same row count queryDataList returns for
        // evaluation 10121 in microExposure.
        mvc.perform(post(M + "report/listPageData").cookie(admin)).andExpect(jsonPath("$.rows[0].evDataStatModels.length()").value(2));
        mvc.perform(get(M + "report/updatePage").cookie(admin).param("id", "" + r.getId())).andExpect(view().name(N + "selfReportPage/updateSelfReportPage"));
        // Submits with status 2; only the id and status are sent.
        mvc.perform(post(M + "report/saveSelfReportSubmit").cookie(admin).param("info.id", "" + r.getId()).param("info.status", "2")).andExpect(jsonPath("$.state").value("success"));
        // Once submitted, the update page no longer opens and redirects to the view page for the
        // same id.
        mvc.perform(get(M + "report/updatePage").cookie(admin).param("id", "" + r.getId())).andExpect(header().string("Location", startsWith(M + "report/viewPage?id=" + r.getId())));
        mvc.perform(get(M + "report/viewPage").cookie(admin).param("id", "" + r.getId())).andExpect(view().name(N + "selfReportPage/viewSelfReportPage"));
        // Saving a change reason adds a second report; reportFromYear 1 marks the original and 2
        // the changed copy, checked by the next assertion in store order.
        mvc.perform(post(M + "report/saveSelfReportChangeReason").cookie(admin).param("id", "" + r.getId()).param("changeReason", "2")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(MicroCompanySelfInspectionRiskAssessmentReportInfo.class)).extracting(MicroCompanySelfInspectionRiskAssessmentReportInfo::getReportFromYear)
                .containsExactly((byte) 1, (byte) 2);
        // The original report still reads status 2 after the change.
        mvc.perform(post(M + "report/getReportInfoById").cookie(admin).param("id", "" + r.getId())).andExpect(jsonPath("$.status").value(2));
        pdf("report/exportPdfById", "reportId", r.getId(), admin);
        // Without an id the contact save fails.
        mvc.perform(post(M + "report/saveSelfReportStaffInfo").cookie(admin)).andExpect(jsonPath("$.state").value("fail"));
    }

    /** 别家公司的报告：取不到报告与联系人，联系人也写不进去 */
    @Test
    void otherCompanyReport() throws Exception {
        Cookie admin = admin();
        // Called only so the report exists; nothing about the page is asserted.
        mvc.perform(get(M + "report/listPage").cookie(admin));
        MicroCompanySelfInspectionRiskAssessmentReportInfo r = MemoryStore.all(MicroCompanySelfInspectionRiskAssessmentReportInfo.class).get(0);
        // The report is handed to company 2 with phone 135 and saved, so the admin no longer owns
        // it.
        r.setCid(2L);
        r.setPhoneNumber("135");
        MemoryStore.save(r);
        // Fetching a report of another company yields an empty body rather than an error view.
        mvc.perform(post(M + "report/getReportInfoById").cookie(admin).param("id", "" + r.getId())).andExpect(content().string(""));
        mvc.perform(get(M + "report/getSelfStaffInfo").cookie(admin).param("reportId", "" + r.getId())).andExpect(jsonPath("$.state").value("fail"));
        // The contact save is refused, and the following read proves the stored phone stayed 135.
        mvc.perform(post(M + "report/saveSelfReportStaffInfo").cookie(admin).param("id", "" + r.getId()).param("phoneNumber", "136")).andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(MicroCompanySelfInspectionRiskAssessmentReportInfo.class, r.getId()).getPhoneNumber()).isEqualTo("135");
    }
}
