/*
 * Tests the self-inspection risk assessment report controller: draft creation, submission,
 * listing, view and edit, refusal to delete submitted reports, refusal across companies, and the
 * risk computation of getJudgeInfo. The judge helper fixes the not-over counts at 3 general and 2
 * serious and varies only the over counts.
 */
package cn.belrilia.web.controller.base.selfjudge;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class SelfInspectionRiskAssessmentReportControllerTest extends WebTestSupport {

    static final String R = "/base/selfInspectionRiskAssessmentReport/";

    /** 新增草稿（带本年体检人数与管理机构），提交后入列表、可查看编辑，已提交的不删除；别企业的报告看不到、删不掉 */
    @Test
    void oldReport() throws Exception {
        Cookie admin = admin();
        mvc.perform(get(R + "listPage").cookie(admin)).andExpect(view().name("base/selfjudge/report/listPage"));
        // A company 1 check dated now, so it counts toward this year's totals shown by reportAdd.
        PhcPhysicalCheckV3221 left = new PhcPhysicalCheckV3221();
        left.setCid(1L);
        left.setCheckType(3);
        left.setCheckDate(new java.util.Date());
        MemoryStore.save(left);
        // Opening reportAdd stores a draft, read back below, and puts the management organisation
        // and the userCount array in the model.
        Integer[] count = (Integer[]) mvc.perform(get(R + "reportAdd").cookie(admin)).andExpect(view().name("base/selfjudge/report/reportAdd"))
                .andExpect(model().attribute("ehsBasicInfo", org.hamcrest.Matchers.hasProperty("organName", org.hamcrest.Matchers.is("职业卫生管理小组"))))
                .andReturn().getModelAndView().getModel().get("userCount");
        assertThat(count[2]).isEqualTo(1);
        SelfInspectionRiskAssessmentReportInfo info = MemoryStore.all(SelfInspectionRiskAssessmentReportInfo.class).get(0);
        // The draft is not listed until submitted.
        mvc.perform(post(R + "listPageData").cookie(admin)).andExpect(jsonPath("$.records").value(0));
        // Submitting with status 2 and a staff name puts the report in the list with that name.
        mvc.perform(post(R + "saveReportSubmit").cookie(admin).param("info.id", "" + info.getId()).param("info.status", "2").param("info.selfStaffName", "吴工"))
                .andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post(R + "listPageData").cookie(admin)).andExpect(jsonPath("$.rows[0].reportInfo.selfStaffName").value("吴工"));
        mvc.perform(get(R + "reportView").cookie(admin).param("id", "" + info.getId())).andExpect(view().name("base/selfjudge/report/reportView"));
        mvc.perform(get(R + "reportUpdate").cookie(admin).param("id", "" + info.getId())).andExpect(view().name("base/selfjudge/report/reportUpdate"));
        // Deleting a submitted report leaves it in the store; if it were removed, get would return
        // null and getReportDate would throw.
        mvc.perform(post(R + "deleteReport").cookie(admin).param("id", "" + info.getId()));
        assertThat(MemoryStore.get(SelfInspectionRiskAssessmentReportInfo.class, info.getId()).getReportDate()).isNotNull();
        // A report owned by company 2; view and update show the error page, and giveUpJudge and
        // delete fail while the record stays.
        SelfInspectionRiskAssessmentReportInfo other = new SelfInspectionRiskAssessmentReportInfo();
        other.setCid(2L);
        MemoryStore.save(other);
        mvc.perform(get(R + "reportView").cookie(admin).param("id", "" + other.getId())).andExpect(view().name("commons/error/default"));
        mvc.perform(get(R + "reportUpdate").cookie(admin).param("id", "" + other.getId())).andExpect(view().name("commons/error/default"));
        mvc.perform(post(R + "giveUpJudge").cookie(admin).param("reportInfoId", "" + other.getId())).andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(post(R + "deleteReport").cookie(admin).param("id", "" + other.getId())).andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(SelfInspectionRiskAssessmentReportInfo.class, other.getId())).isNotNull();
    }

    /**
     * Builds a getJudgeInfo request for report infoId with the given over counts, and 3 general
     * and 2 serious staff not over.
     */
    private MockHttpServletRequestBuilder judge(long infoId, int generalOver, int seriousOver) {
        return post(R + "getJudgeInfo").param("infoId", "" + infoId).param("generalOverStaffCount", "" + generalOver).param("generalNotOverStaffCount", "3")
                .param("seriousOverStaffCount", "" + seriousOver).param("seriousNotOverStaffCount", "2");
    }

    /** 暴露风险等级按超标人数，风险分类取最近完成的自查等级与之较差者；未自查、无接触人员时给出提示 */
    @Test
    void riskLevelAndClass() throws Exception {
        Cookie admin = admin();
        // One serious over-limit staff gives high risk; with no completed self-judge the
        // classification is a "not yet self-judged" message.
        mvc.perform(judge(1, 0, 1).cookie(admin)).andExpect(jsonPath("$.result.riskLevelName").value("高风险")).andExpect(jsonPath("$.result.riskClassifyName").value("还未进行自查"));
        // A completed (status 2) V308 judgement of grade 1 for company 1, which the next call
        // takes as the latest result.
        OccupationalSelfJudgeV308 v = new OccupationalSelfJudgeV308();
        v.setCid(1L);
        v.setJudgeStatus((byte) 2);
        v.setResultLevel(1);
        MemoryStore.save(v);
        // One general over-limit staff gives medium risk; combined with grade A the classification
        // is 乙类.
        mvc.perform(judge(2, 1, 0).cookie(admin)).andExpect(jsonPath("$.result.riskLevelName").value("中风险"))
                .andExpect(jsonPath("$.result.judgeResultLevelName").value("A级")).andExpect(jsonPath("$.result.riskClassifyName").value("乙类"));
        // All counts zero means no exposed staff, so the risk level comes back as an error
        // message.
        mvc.perform(post(R + "getJudgeInfo").cookie(admin).param("infoId", "2").param("generalOverStaffCount", "0").param("generalNotOverStaffCount", "0")
                .param("seriousOverStaffCount", "0").param("seriousNotOverStaffCount", "0")).andExpect(jsonPath("$.result.riskLevelName").value("获取数据错误"));
    }
}
