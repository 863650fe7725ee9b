/*
 * Tests the prevention-control self-judge controller: draft creation through addNotIsValidData,
 * saving and listing, per-term situation notes, submit checks, yearly pages and reference data.
 * The add helper returns a draft id, and the tests find that draft's terms in the store by selfId
 * and term number. Several steps set status, source or cid on store objects directly before
 * calling the controller, so the order of calls within each test matters.
 */
package cn.belrilia.web.controller.base.selfjudge;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigationRiskAssessmentInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeVo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class CompanyHsePreventionControlSelfJudgeControllerTest extends WebTestSupport {

    /**
     * Base path for every endpoint in this class.
     */
    static final String P = "/base/companyHsePreventionControlSelfJudge/";

    /**
     * Creates a draft with the given staffCountIsGtHundred and reads its id from $.result.
     * JsonPath may return an Integer or a Long, so the value goes through Number.
     */
    private Long add(Cookie admin, int staffCount) throws Exception {
        return ((Number) JsonPath.read(mvc.perform(post(P + "addNotIsValidData").cookie(admin).param("staffCountIsGtHundred", "" + staffCount))
                .andReturn().getResponse().getContentAsString(), "$.result")).longValue();
    }

    /** 新增草稿（完整版）不入列表，保存后入列表；按结果筛出需整改条目并写情况说明；删除草稿 */
    @Test
    void preventionControlSelfCheck() throws Exception {
        Cookie admin = admin();
        mvc.perform(get(P + "listPage").cookie(admin)).andExpect(view().name("base/selfjudge/v313/listPage"));
        // With value 2 the draft uses the full version, and the update, summary and view pages
        // below resolve to their Full views.
        Long id = add(admin, 2);
        // The draft is not listed until it is saved.
        mvc.perform(post(P + "listPageData").cookie(admin)).andExpect(jsonPath("$.records").value(0));
        mvc.perform(get(P + "updatePage").cookie(admin).param("id", "" + id)).andExpect(view().name("base/selfjudge/v313/updateFullPage"));
        // t3 is this draft's term number 3. Giving it result 3 below makes it the only term that
        // the type 2 filter returns.
        OccupationalSelfJudgeTermV308 t3 = MemoryStore.findOne(OccupationalSelfJudgeTermV308.class, t -> id.equals(t.getSelfId()) && t.getTermNo() == 3L);
        // The id exists, so the save reports an edit, and after it the draft shows in the list.
        mvc.perform(post(P + "savePreventionControlSelfJudgeSubmit").cookie(admin).param("selfJudge.id", "" + id).param("selfJudge.status", "1")
                .param("terms[0].id", "" + t3.getId()).param("terms[0].checkResult", "3")).andExpect(jsonPath("$.content").value("编辑操作"));
        mvc.perform(post(P + "listPageData").cookie(admin)).andExpect(jsonPath("$.rows[0].selfJudge.staffCountIsGtHundred").value(2));
        mvc.perform(get(P + "summaryReportPage").cookie(admin).param("id", "" + id)).andExpect(view().name("base/selfjudge/v313/summaryReportFullPage"));
        mvc.perform(get(P + "viewPage").cookie(admin).param("id", "" + id)).andExpect(view().name("base/selfjudge/v313/viewFullPage"))
                .andExpect(model().attribute("record", org.hamcrest.Matchers.hasProperty("terms", org.hamcrest.Matchers.hasItem(org.hamcrest.Matchers.hasProperty("termName", org.hamcrest.Matchers.is("管理人员"))))));
        // The type 2 filter returns only t3, so the terms list has exactly one entry.
        mvc.perform(get(P + "editJudgeItemsBySelfId").cookie(admin).param("id", "" + id).param("type", "2").param("fromPage", "1"))
                .andExpect(model().attribute("vo", org.hamcrest.Matchers.hasProperty("terms", hasSize(1))));
        // The situation text is written onto the existing term found by its id.
        mvc.perform(post(P + "saveTermSituationsSubmit").cookie(admin).param("selfJudge.id", "" + id).param("terms[0].id", "" + t3.getId()).param("terms[0].situation", "档案缺失，已安排整改"))
                .andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(OccupationalSelfJudgeTermV308.class, t3.getId()).getSituation()).isEqualTo("档案缺失，已安排整改");
        // Without fromPage the same filter still returns t3, whose name is asserted.
        CompanyHsePreventionControlSelfJudgeVo vo = (CompanyHsePreventionControlSelfJudgeVo) mvc.perform(get(P + "editJudgeItemsBySelfId").cookie(admin)
                .param("id", "" + id).param("type", "2")).andReturn().getModelAndView().getModel().get("vo");
        assertThat(vo.getTerms().get(0).getTermName()).isEqualTo("管理人员");
        // Deleting the draft removes the self-judge and every term with its selfId.
        mvc.perform(post(P + "deleteInfo").cookie(admin).param("id", "" + id));
        assertThat(MemoryStore.get(CompanyHsePreventionControlSelfJudge.class, id)).isNull();
        assertThat(MemoryStore.list(OccupationalSelfJudgeTermV308.class, t -> id.equals(t.getSelfId()))).isEmpty();
    }

    /** 退回件提交：检测有超标却选“符合”被拒；修订件的来源已提交时回复 -1；提交时有未选条目失败 */
    @Test
    void submitChecks() throws Exception {
        Cookie admin = admin();
        Long id = add(admin, 1);
        // Status 3 is set directly in the store. The investigation info then links this draft to
        // evaluation 10101, whose results exceed limits, so a submit that marks term 6 as 1 is
        // rejected.
        MemoryStore.get(CompanyHsePreventionControlSelfJudge.class, id).setStatus((byte) 3);
        CompanyHseInvestigationRiskAssessmentInfo info = new CompanyHseInvestigationRiskAssessmentInfo();
        info.setSelfJudgeId(id);
        info.setExposureReportId(10101L);
        MemoryStore.save(info);
        // The stored terms are set to 1, and submitAll also sends 1 for each of them.
        MemoryStore.list(OccupationalSelfJudgeTermV308.class, t -> id.equals(t.getSelfId())).forEach(t -> t.setCheckResult((byte) 1));
        mvc.perform(ClassificationSelfAssessmentControllerTest.submitAll(P + "savePreventionControlSelfJudgeSubmit", id, 1).cookie(admin))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("检测结果存在超标，第6项自查结果不可选择“符合”"));
        // A second draft takes the first as its source. Once the source has status 2, submitting
        // the copy returns the string "-1" as its result.
        Long copy = add(admin, 1);
        MemoryStore.get(CompanyHsePreventionControlSelfJudge.class, copy).setSourceId(id);
        MemoryStore.get(CompanyHsePreventionControlSelfJudge.class, id).setStatus((byte) 2);
        mvc.perform(post(P + "savePreventionControlSelfJudgeSubmit").cookie(admin).param("selfJudge.id", "" + copy).param("selfJudge.status", "2"))
                .andExpect(jsonPath("$.result").value("-1"));
        // A third new draft is submitted with no terms and fails because some items are
        // unselected.
        Long other = add(admin, 1);
        mvc.perform(post(P + "savePreventionControlSelfJudgeSubmit").cookie(admin).param("selfJudge.id", "" + other).param("selfJudge.status", "2"))
                .andExpect(jsonPath("$.state").value("fail"));
    }

    /** 年度版列表页生成本年自查，填写页无 id 时取本年的，查看页带出自查；别家公司的自查打不开 */
    @Test
    void yearlyPages() throws Exception {
        Cookie admin = admin();
        // The yearly list page creates this year's self-judge for cid 1, and the list data then
        // holds one record.
        mvc.perform(get(P + "listV313_1Page").cookie(admin)).andExpect(view().name("base/selfjudge/v313/listV313_1Page"));
        mvc.perform(post(P + "listV313_1PageData").cookie(admin)).andExpect(jsonPath("$.records").value(1));
        Long id = MemoryStore.findOne(CompanyHsePreventionControlSelfJudge.class, j -> j.getCid() == 1L).getId();
        // Without an id the update page loads this year's record, which the matcher checks by id.
        mvc.perform(get(P + "updateV313_1Page").cookie(admin)).andExpect(model().attribute("record", org.hamcrest.Matchers.hasProperty("id", org.hamcrest.Matchers.is(id))));
        mvc.perform(get(P + "viewV313_1Page").cookie(admin).param("id", "" + id)).andExpect(view().name("base/selfjudge/v313/viewV313_1Page"))
                .andExpect(model().attribute("record", org.hamcrest.Matchers.hasProperty("terms", hasSize(22))));
        // Moving the record to cid 2 makes it another company's, and all three pages fall back to
        // the default error view.
        MemoryStore.get(CompanyHsePreventionControlSelfJudge.class, id).setCid(2L);
        mvc.perform(get(P + "viewPage").cookie(admin).param("id", "" + id)).andExpect(view().name("commons/error/default"));
        mvc.perform(get(P + "viewV313_1Page").cookie(admin).param("id", "" + id)).andExpect(view().name("commons/error/default"));
        mvc.perform(get(P + "updatePage").cookie(admin).param("id", "" + id)).andExpect(view().name("commons/error/default"));
    }

    /** 条目的系统参考数据与关键要素 */
    @Test
    void referenceData() throws Exception {
        Cookie admin = admin();
        // termNo picks the view name suffix, and the model carries reference counts and a flag for
        // that term.
        mvc.perform(get(P + "sysReferenceData").cookie(admin).param("termNo", "19")).andExpect(view().name("base/selfjudge/v313/terms/sysReferenceData19"))
                .andExpect(model().attribute("phcCheckNumJobing", 2)).andExpect(model().attribute("term19IsRight", true));
        // The full variant uses the fullterms views, and it counts one policy with a file.
        mvc.perform(get(P + "sysReferenceDataFull").cookie(admin).param("termNo", "4")).andExpect(view().name("base/selfjudge/v313/fullterms/sysReferenceData4"))
                .andExpect(model().attribute("msInfoCountHasFile", 1)).andExpect(model().attribute("term4IsRight", true));
        // keyFactoryData returns counts under result, and which counts appear depends on termNo.
        mvc.perform(get(P + "keyFactoryData").cookie(admin).param("termNo", "17")).andExpect(jsonPath("$.result.mainNum").value(1)).andExpect(jsonPath("$.result.managerNum").value(1));
        mvc.perform(get(P + "keyFactoryData").cookie(admin).param("termNo", "19")).andExpect(jsonPath("$.result.onJobNum").value(2));
    }

    /** 待审核处理：已提交却无提交日期的自查补上日期 */
    @Test
    void editToBeReviewed() throws Exception {
        // A status 4 self-judge for cid 1 without a report date is the case this endpoint handles.
        // It reports how many records it processed and stamps the date.
        CompanyHsePreventionControlSelfJudge j = new CompanyHsePreventionControlSelfJudge();
        j.setCid(1L);
        j.setStatus((byte) 4);
        MemoryStore.save(j);
        mvc.perform(get(P + "editToBeReviewedInfo").cookie(admin())).andExpect(content().string("已处理1条"));
        assertThat(MemoryStore.get(CompanyHsePreventionControlSelfJudge.class, j.getId()).getReportDate()).isNotNull();
    }
}
