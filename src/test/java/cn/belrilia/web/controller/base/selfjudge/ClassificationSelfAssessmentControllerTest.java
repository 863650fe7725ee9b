/*
 * Tests the classification self-assessment controller. Its list pages create a company's
 * self-check and risk report for the current year, and the tests then take these through edit,
 * submit, view, PDF export and delete. Each test finds the generated record by cid 1 in the
 * in-memory store after a list-page call, so that call must come first. submitAll is shared with
 * the prevention-control test to submit every term of a self-check with the same result. Other
 * tests cover term checks based on exposure evaluation 10101, separation from the older
 * self-inspection report, and refusal to read or write another company's report.
 */
package cn.belrilia.web.controller.base.selfjudge;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeVo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class ClassificationSelfAssessmentControllerTest extends WebTestSupport {

    /**
     * Base path shared by the self-check, report and exposure-risk endpoints.
     */
    static final String C = "/base/classificationSelfAssessment/";

    /** 所有条目填同一结果后提交（供各自查表测试用） */
    static MockHttpServletRequestBuilder submitAll(String url, Long id, int result) {
        // The selfJudge.status and submitTotal values are the ones the successful submit in
        // selfCheckForm sends. Both submit tests rely on this builder.
        MockHttpServletRequestBuilder b = post(url).param("selfJudge.id", "" + id).param("selfJudge.status", "2").param("submitTotal", "1");
        // Terms are read from the store by selfId, so they must already exist. If none do, the
        // request carries no term parameters at all.
        List<OccupationalSelfJudgeTermV308> terms = MemoryStore.list(OccupationalSelfJudgeTermV308.class, t -> id.equals(t.getSelfId()));
        for (int i = 0; i < terms.size(); i++) {
            // Spring binds the indexed terms[i].id and terms[i].checkResult pairs into a list on
            // the form object. Each term sends its own id with the shared result.
            b.param("terms[" + i + "].id", "" + terms.get(i).getId()).param("terms[" + i + "].checkResult", "" + result);
        }
        return b;
    }

    /** 列表页生成本年自查；浙江企业按本年未完成的档案整改预置第 3 项；提交后同步联系人、可导出 PDF，已提交的不删除 */
    @Test
    void selfCheckForm() throws Exception {
        Cookie admin = admin();
        // A reform item with these field values for cid 1 is what makes the list page preset term
        // 3.
        ReformItemBasic reform = new ReformItemBasic();
        reform.setCid(1L);
        reform.setGenerationSource((byte) 1);
        reform.setBusinessStatus((byte) 1);
        MemoryStore.save(reform);
        // Items saved without a create date get the current time, which places them in this year.
        MemoryStore.list(ReformItemBasic.class, r -> r.getCreateDate() == null).forEach(r -> r.setCreateDate(new java.util.Date()));
        // This list-page call creates this year's self-check for cid 1, which findOne then picks
        // up.
        mvc.perform(get(C + "selfJudge/listPage").cookie(admin)).andExpect(view().name("views/classificationSelfAssessment/listJudgePage"));
        CompanyHsePreventionControlSelfJudge j = MemoryStore.findOne(CompanyHsePreventionControlSelfJudge.class, x -> x.getCid() == 1L);
        CompanyHsePreventionControlSelfJudgeVo vo = (CompanyHsePreventionControlSelfJudgeVo) mvc.perform(get(C + "selfJudge/updatePage").cookie(admin).param("id", "" + j.getId()))
                .andExpect(view().name("base/selfjudge/v314/updateSelfJudgePage")).andReturn().getModelAndView().getModel().get("record");
        // Index 2 is term 3. Its result 3 comes from the reform item, and only 1 or 2 are offered
        // as changes.
        assertThat(vo.getTerms()).hasSize(22);
        assertThat(vo.getTerms().get(2).getCheckResult()).isEqualTo((byte) 3);
        assertThat(vo.getTerms().get(2).getCheckResultChangeable()).containsExactly(1, 2);
        // Submission goes through the prevention-control controller, with every term set to 1.
        mvc.perform(submitAll("/base/companyHsePreventionControlSelfJudge/savePreventionControlSelfJudgeSubmit", j.getId(), 1).cookie(admin))
                .andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post(C + "selfJudge/saveSelfJudgeStaffInfo").cookie(admin).param("id", "" + j.getId()).param("selfStaffName", "孙工").param("phoneNumber", "13900000000"))
                .andExpect(jsonPath("$.state").value("success"));
        // The contact saved on the self-check is copied onto the report record, so this report's
        // phone number matches.
        assertThat(MemoryStore.all(SelfInspectionRiskAssessmentReportInfo.class)).extracting(SelfInspectionRiskAssessmentReportInfo::getPhoneNumber).containsExactly("13900000000");
        // After submission the summary page redirects to the view page. startsWith allows extra
        // query parameters after the "&".
        mvc.perform(get(C + "selfJudge/summaryPage").cookie(admin).param("id", "" + j.getId())).andExpect(header().string("Location", startsWith(C + "selfJudge/viewPage?id=" + j.getId() + "&")));
        // isFinishSelf answers with the raw text true once the self-check is submitted.
        mvc.perform(get(C + "isFinishSelf").cookie(admin)).andExpect(content().string("true"));
        mvc.perform(get(C + "selfJudge/viewPage").cookie(admin).param("id", "" + j.getId())).andExpect(model().attribute("record", org.hamcrest.Matchers.hasProperty("terms", hasSize(22))));
        byte[] pdf = mvc.perform(get(C + "selfJudge/exportJudgePdfById").cookie(admin).param("judgeId", "" + j.getId())).andReturn().getResponse().getContentAsByteArray();
        assertThat(new String(pdf, 0, 4)).isEqualTo("%PDF");
        // Delete is called on the submitted self-check, and the record is still stored afterwards
        // with status 2.
        mvc.perform(post(C + "selfJudge/deleteSelfJudge").cookie(admin).param("id", "" + j.getId()));
        assertThat(MemoryStore.get(CompanyHsePreventionControlSelfJudge.class, j.getId()).getStatus()).isEqualTo((byte) 2);
    }

    /** 第 6/10 项由最近需申报的暴露风险评估（有超标）判定；缺少自查 id、无 id 又非变更自评时失败；退回件生成修订件 */
    @Test
    void termChecksAndErrors() throws Exception {
        Cookie admin = admin();
        // Without selfId the term-6 check fails. With selfId it returns a plain result value, 2
        // for term 6 and true for term 10.
        mvc.perform(post(C + "selfJudge/selfCheckSixResult").cookie(admin)).andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(post(C + "selfJudge/selfCheckSixResult").cookie(admin).param("selfId", "1")).andExpect(jsonPath("$.result").value(2));
        mvc.perform(post(C + "selfJudge/selfCheckTenResult").cookie(admin).param("selfId", "1")).andExpect(jsonPath("$.result").value(true));
        // Saving staff info with no id fails before any record is touched.
        mvc.perform(post(C + "selfJudge/saveSelfJudgeStaffInfo").cookie(admin).param("selfStaffName", "x")).andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(get(C + "selfJudge/listPage").cookie(admin));
        CompanyHsePreventionControlSelfJudge j = MemoryStore.findOne(CompanyHsePreventionControlSelfJudge.class, x -> x.getCid() == 1L);
        // No save follows this setter; the next list-page call must see status 3 and create
        // exactly one record whose sourceId points back to j.
        j.setStatus((byte) 3);
        mvc.perform(get(C + "selfJudge/listPage").cookie(admin));
        assertThat(MemoryStore.list(CompanyHsePreventionControlSelfJudge.class, x -> j.getId().equals(x.getSourceId()))).hasSize(1);
        // The endpoint answers with the raw text true for this self-check.
        mvc.perform(post(C + "selfJudge/isHasNoCheckItem").cookie(admin).param("id", "" + j.getId())).andExpect(content().string("true"));
    }

    /** 列表页生成本年报告；提交后刷新企业等级、再编辑转到查看；变更报告取最近需申报的评估；导出 PDF */
    @Test
    void riskReport() throws Exception {
        Cookie admin = admin();
        // The first visit creates this year's report for cid 1, linked to exposure report 10101.
        mvc.perform(get(C + "report/listPage").cookie(admin)).andExpect(view().name("views/classificationSelfAssessment/listReportPage"));
        SelfInspectionRiskAssessmentReportInfo r = MemoryStore.findOne(SelfInspectionRiskAssessmentReportInfo.class, x -> x.getCid() == 1L);
        assertThat(r.getExposureReportId()).isEqualTo(10101L);
        // The one row carries its self-check and three evDataStatModels entries.
        mvc.perform(post(C + "report/listPageData").cookie(admin)).andExpect(jsonPath("$.records").value(1))
                .andExpect(jsonPath("$.rows[0].selfJudge.cid").value(1)).andExpect(jsonPath("$.rows[0].evDataStatModels", hasSize(3)));
        mvc.perform(get(C + "report/updatePage").cookie(admin).param("id", "" + r.getId())).andExpect(view().name("views/classificationSelfAssessment/updateSelfReportPage"));
        // Submitting with status 2 stamps the report date and recomputes the company grade record,
        // whose risk level is expected to be 3.
        mvc.perform(post(C + "report/saveSelfReportSubmit").cookie(admin).param("info.id", "" + r.getId()).param("info.status", "2").param("info.locationAddDetail", "一号路"))
                .andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(SelfInspectionRiskAssessmentReportInfo.class, r.getId()).getReportDate()).isNotNull();
        assertThat(MemoryStore.findOne(CompanyGradeV3Rec.class, g -> g.getCid() == 1L).getRiskLevel()).isEqualTo(3);
        // Once submitted, the edit page redirects to the view page, as it does for the self-check.
        mvc.perform(get(C + "report/updatePage").cookie(admin).param("id", "" + r.getId())).andExpect(header().string("Location", startsWith(C + "report/viewPage?id=" + r.getId() + "&")));
        mvc.perform(get(C + "report/viewPage").cookie(admin).param("id", "" + r.getId())).andExpect(view().name("views/classificationSelfAssessment/viewSelfReportPage"));
        // Change reason 1 creates a new report and returns its id in $.result, which the later
        // calls reuse as a request parameter.
        String changed = com.jayway.jsonpath.JsonPath.read(mvc.perform(post(C + "report/saveSelfReportChangeReason").cookie(admin).param("id", "" + r.getId()).param("changeReason", "1"))
                .andReturn().getResponse().getContentAsString(), "$.result");
        // The change report has reportFromYear 2 and links to evaluation 10101, the latest one
        // that needs declaring.
        mvc.perform(post(C + "report/getReportInfoVoById").cookie(admin).param("id", changed))
                .andExpect(jsonPath("$.reportInfo.reportFromYear").value(2)).andExpect(jsonPath("$.riskExposeEvaluate.id").value(10101));
        // The staff info goes to the change report. Its response is not asserted; the next call
        // reads the value back.
        mvc.perform(post(C + "report/saveSelfReportStaffInfo").cookie(admin).param("id", changed).param("selfStaffName", "周工").param("phoneNumber", "137"));
        mvc.perform(get(C + "report/getSelfStaffInfo").cookie(admin).param("reportId", changed)).andExpect(jsonPath("$.result.selfStaffName").value("周工"));
        byte[] pdf = mvc.perform(get(C + "report/exportPdfById").cookie(admin).param("reportId", "" + r.getId())).andReturn().getResponse().getContentAsByteArray();
        assertThat(new String(pdf, 0, 4)).isEqualTo("%PDF");
        // Deleting the change report removes it outright, so the lookup returns null.
        mvc.perform(post(C + "report/deleteSelfReport").cookie(admin).param("id", changed));
        assertThat(MemoryStore.get(SelfInspectionRiskAssessmentReportInfo.class, changed)).isNull();
        mvc.perform(post(C + "report/isIndustryClassificationLeafById").cookie(admin).param("id", "10401")).andExpect(content().string("true"));
        mvc.perform(post(C + "report/isFangSheRiskInfoComplete").cookie(admin).param("riskId", "10101")).andExpect(content().string("1"));
    }

    /** 自查联系人进本年报告而非旧版自查报告；两个报告列表各列各的 */
    @Test
    void contactSkipsOldReport() throws Exception {
        Cookie admin = admin();
        String o = "/base/selfInspectionRiskAssessmentReport/";
        // reportAdd on the older report controller creates a record, whose id is read from the
        // info model attribute; it is then saved with status 1.
        Long old = ((SelfInspectionRiskAssessmentReportInfo) mvc.perform(get(o + "reportAdd").cookie(admin)).andReturn().getModelAndView().getModel().get("info")).getId();
        mvc.perform(post(o + "saveReportSubmit").cookie(admin).param("info.id", "" + old).param("info.status", "1")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get(C + "selfJudge/listPage").cookie(admin));
        CompanyHsePreventionControlSelfJudge j = MemoryStore.findOne(CompanyHsePreventionControlSelfJudge.class, x -> x.getCid() == 1L);
        mvc.perform(post(C + "selfJudge/saveSelfJudgeStaffInfo").cookie(admin).param("id", "" + j.getId()).param("selfStaffName", "孙工").param("phoneNumber", "13900000000"))
                .andExpect(jsonPath("$.state").value("success"));
        // The new report's id comes from the reportInfo model attribute of the report list page
        // and must differ from the old report's id.
        Long r = ((SelfInspectionRiskAssessmentReportInfo) mvc.perform(get(C + "report/listPage").cookie(admin)).andReturn().getModelAndView().getModel().get("reportInfo")).getId();
        assertThat(r).isNotEqualTo(old);
        mvc.perform(get(C + "report/getSelfStaffInfo").cookie(admin).param("reportId", "" + r)).andExpect(jsonPath("$.result.selfStaffName").value("孙工"));
        // The contact went only to the new report: the old record's selfStaffName stays null.
        assertThat(MemoryStore.get(SelfInspectionRiskAssessmentReportInfo.class, old).getSelfStaffName()).isNull();
        // Each report list returns exactly one record, and it is its own report.
        mvc.perform(post(C + "report/listPageData").cookie(admin)).andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].id").value(r));
        mvc.perform(post(o + "listPageData").cookie(admin)).andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].id").value(old));
    }

    /** 无报告 id 时联系人与变更原因均失败 */
    @Test
    void reportErrors() throws Exception {
        Cookie admin = admin();
        // Both calls fail only because the id is absent; the other parameters are present.
        mvc.perform(post(C + "report/saveSelfReportStaffInfo").cookie(admin).param("phoneNumber", "1")).andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(post(C + "report/saveSelfReportChangeReason").cookie(admin).param("changeReason", "1")).andExpect(jsonPath("$.state").value("fail"));
    }

    /** 暴露风险评估列表页 */
    @Test
    void exposureRiskPage() throws Exception {
        mvc.perform(get(C + "exposureRisk/listPage").cookie(admin())).andExpect(view().name("views/classificationSelfAssessment/listExposureRiskPage"));
    }

    /** 别家公司的报告：取不到报告与联系人，联系人也写不进去 */
    @Test
    void otherCompanyReport() throws Exception {
        Cookie admin = admin();
        // Generate the report, then move it to cid 2 and give it phone 135 so that any unwanted
        // write would show.
        mvc.perform(get(C + "report/listPage").cookie(admin));
        SelfInspectionRiskAssessmentReportInfo r = MemoryStore.findOne(SelfInspectionRiskAssessmentReportInfo.class, x -> x.getCid() == 1L);
        r.setCid(2L);
        r.setPhoneNumber("135");
        MemoryStore.save(r);
        // Reading another company's report gives an empty body rather than a fail state.
        mvc.perform(post(C + "report/getReportInfoById").cookie(admin).param("id", "" + r.getId())).andExpect(content().string(""));
        mvc.perform(get(C + "report/getSelfStaffInfo").cookie(admin).param("reportId", "" + r.getId())).andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(post(C + "report/saveSelfReportStaffInfo").cookie(admin).param("id", "" + r.getId()).param("phoneNumber", "136")).andExpect(jsonPath("$.state").value("fail"));
        // The phone number is still 135, so the rejected write changed nothing. The view page then
        // falls back to the default error view.
        assertThat(MemoryStore.get(SelfInspectionRiskAssessmentReportInfo.class, r.getId()).getPhoneNumber()).isEqualTo("135");
        mvc.perform(get(C + "report/viewPage").cookie(admin).param("id", "" + r.getId())).andExpect(view().name("commons/error/default"));
    }
}
