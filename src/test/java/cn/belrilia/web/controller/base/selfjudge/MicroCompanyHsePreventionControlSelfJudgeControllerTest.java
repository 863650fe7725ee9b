/*
 * Tests the micro-company prevention-control self-judge endpoints: listing, submitting with a
 * grade refresh, submitting a revision, key-factor counts and the id-less create branch.
 * listAndSubmit depends on the classification self-check list page to create the record it then
 * submits.
 */
package cn.belrilia.web.controller.base.selfjudge;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class MicroCompanyHsePreventionControlSelfJudgeControllerTest extends WebTestSupport {

    static final String P = "/microcom/base/companyHsePreventionControlSelfJudge/";

    /** 列表与提交：提交生成本年报告并刷新等级（自查合格、暴露风险高）；修订件的来源已提交时回复 -1 */
    @Test
    void listAndSubmit() throws Exception {
        Cookie admin = admin();
        // Requested only for its side effect of creating this year's self-judge record.
        mvc.perform(get("/microcom/base/classificationSelfAssessment/selfJudge/listPage").cookie(admin));
        MicroCompanyHsePreventionControlSelfJudge j = MemoryStore.all(MicroCompanyHsePreventionControlSelfJudge.class).get(0);
        // Before submission the list holds one record, with status 1.
        mvc.perform(post(P + "listPageData").cookie(admin)).andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].selfJudge.status").value(1));
        mvc.perform(ClassificationSelfAssessmentControllerTest.submitAll(P + "savePreventionControlSelfJudgeSubmit", j.getId(), 1).cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        // Submitting refreshes the grade record of company 1 to judgeLevel 1 and riskLevel 3.
        org.assertj.core.api.Assertions.assertThat(MemoryStore.findOne(CompanyGradeV3Rec.class, g -> g.getCid() == 1L))
                .extracting(CompanyGradeV3Rec::getJudgeLevel, CompanyGradeV3Rec::getRiskLevel).containsExactly(1, 3);
        // A revision record for the same company whose sourceId points at the submitted record.
        MicroCompanyHsePreventionControlSelfJudge copy = new MicroCompanyHsePreventionControlSelfJudge();
        copy.setCid(1L);
        copy.setSourceId(j.getId());
        MemoryStore.save(copy);
        // Submitting the revision with status 2 gets result "-1" because its source is already
        // submitted.
        mvc.perform(post(P + "savePreventionControlSelfJudgeSubmit").cookie(admin).param("selfJudge.id", "" + copy.getId()).param("selfJudge.status", "2"))
                .andExpect(jsonPath("$.result").value("-1"));
    }

    /** 关键要素：在岗体检按类型计数；不支持的条目失败 */
    @Test
    void keyFactor() throws Exception {
        Cookie admin = admin();
        // Term 19 returns counts keyed by check type: one under key 1 and two under key 2.
        mvc.perform(get(P + "keyFactoryData").cookie(admin).param("termNo", "19")).andExpect(jsonPath("$.result.1").value(1)).andExpect(jsonPath("$.result.2").value(2));
        // Term 5 is not supported by this endpoint and answers with state "fail".
        mvc.perform(get(P + "keyFactoryData").cookie(admin).param("termNo", "5")).andExpect(jsonPath("$.state").value("fail"));
    }

    /** 无 id 的自查提交走到新增分支，不出服务器错误 */
    @Test
    void submitNew() throws Exception {
        mvc.perform(post(P + "savePreventionControlSelfJudgeSubmit").cookie(admin()).param("selfJudge.status", "1"))
                .andExpect(jsonPath("$.content").value("新增操作"));
    }
}
