/*
 * Tests the V308 self-judge controller, whose records hold 20 term rows that are saved one by one
 * rather than as a single array. started opens a judgement and returns its id, saveAll builds a
 * save form from the term rows stored for a record, and judgeResultReport follows a relative
 * forward by hand. Tests cover the standalone flow, the report-linked flow and per-term reference
 * data.
 */
package cn.belrilia.web.controller.base.selfjudge;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class OccupationalSelfJudgeV308ControllerTest extends WebTestSupport {

    static final String V = "/base/selfJudgeV308/";

    /**
     * Reads the record's terms from MemoryStore (selfId equal to id), so the record must be
     * started first; binds them as terms[i].id and terms[i].checkResult, giving term 0 the chosen
     * result and the rest 1. Below, result 3 leads to grade B and result 1 to grade A.
     */
    private MockHttpServletRequestBuilder saveAll(Long id, int result) {
        MockHttpServletRequestBuilder b = post(V + "save.action").param("id", "" + id);
        List<OccupationalSelfJudgeTermV308> terms = MemoryStore.list(OccupationalSelfJudgeTermV308.class, t -> id.equals(t.getSelfId()));
        for (int i = 0; i < terms.size(); i++) {
            b.param("terms[" + i + "].id", "" + terms.get(i).getId()).param("terms[" + i + "].checkResult", "" + (i == 0 ? result : 1));
        }
        return b;
    }

    private Long started(Cookie admin) throws Exception {
        // Asserts the new record has 20 terms and returns its id from the model's "record".
        return ((OccupationalSelfJudgeV308) mvc.perform(get(V + "startJudge").cookie(admin)).andExpect(view().name("base/selfjudge/judgeV308"))
                .andExpect(model().attribute("record", hasProperty("terms", hasSize(20)))).andReturn().getModelAndView().getModel().get("record")).getId();
    }

    /** 报告的自查入口；其相对 forward 如容器那样接在本目录后再请求 */
    private ResultActions judgeResultReport(Cookie admin, Long reportInfoId) throws Exception {
        // MockMvc does not follow forwards, so the forwarded URL is read and requested again; if
        // the endpoint renders instead of forwarding, the second request goes to V + "null".
        String forward = mvc.perform(get(V + "judgeResultReport").cookie(admin).param("reportInfoId", "" + reportInfoId)).andReturn().getResponse().getForwardedUrl();
        return mvc.perform(get(V + forward).cookie(admin));
    }

    /** 首页按状态转向；开始、未完成项、汇总（条目带名称）、保存完成（有一项不符合为 B 级）、历史、删除 */
    @Test
    void selfJudge() throws Exception {
        Cookie admin = admin();
        // Index view depends on state: first login before any record, judging once one is started.
        mvc.perform(get(V + "index").cookie(admin)).andExpect(view().name("base/selfjudge/firstLoginV308"));
        Long id = started(admin);
        mvc.perform(get(V + "index").cookie(admin)).andExpect(view().name("base/selfjudge/judgingV308"));
        mvc.perform(get(V + "noComplete").cookie(admin).param("recordId", "" + id)).andExpect(model().attribute("noJudgeItems", hasSize(20)));
        // noCheckNum is compared as 20L because the model attribute must equal a Long; the terms
        // also carry their names.
        mvc.perform(get(V + "summary").cookie(admin).param("recordId", "" + id)).andExpect(model().attribute("noCheckNum", 20L))
                .andExpect(model().attribute("terms", hasItem(hasProperty("termName", is("管理制度")))));
        // Saves all 20 terms with term 0 set to 3.
        mvc.perform(saveAll(id, 3).cookie(admin)).andExpect(jsonPath("$.content").value("信息保存成功"));
        mvc.perform(get(V + "judgeComplete").cookie(admin).param("recordId", "" + id)).andExpect(view().name("base/selfjudge/haveJudgeV308"))
                .andExpect(model().attribute("record", hasProperty("resultLevelName", is("B级"))));
        mvc.perform(get(V + "index").cookie(admin)).andExpect(view().name("base/selfjudge/haveJudgeV308"));
        // History lists the one completed judgement.
        mvc.perform(post(V + "history.json").cookie(admin)).andExpect(jsonPath("$.total").value(1));
        // Skip replies with the current staff id, 1.
        mvc.perform(post(V + "skip.action").cookie(admin)).andExpect(jsonPath("$.result.staffId").value(1));
        // A second judgement abandoned with giveUp is removed from the store, not just marked.
        Long second = started(admin);
        mvc.perform(get(V + "giveUp").cookie(admin));
        assertThat(MemoryStore.get(OccupationalSelfJudgeV308.class, second)).isNull();
        mvc.perform(get(V + "deleteRecord").cookie(admin).param("recordId", "" + id));
        assertThat(MemoryStore.get(OccupationalSelfJudgeV308.class, id)).isNull();
        // The jsp/ path maps straight to a plain view.
        mvc.perform(get(V + "jsp/noComplete").cookie(admin)).andExpect(view().name("base/selfjudge/noComplete"));
    }

    /** 报告的自查：首次转去新建，进行中转去继续，完成后显示结果；机构视图按自查找到报告 */
    @Test
    void reportSelfJudge() throws Exception {
        Cookie admin = admin();
        // A report for company 1 with no self-judge yet.
        SelfInspectionRiskAssessmentReportInfo report = new SelfInspectionRiskAssessmentReportInfo();
        report.setCid(1L);
        MemoryStore.save(report);
        // First call forwards to a new judgement shown with its report and 20 terms.
        OccupationalSelfJudgeV308 record = (OccupationalSelfJudgeV308) judgeResultReport(admin, report.getId())
                .andExpect(view().name("base/selfjudge/judgeReport")).andExpect(model().attribute("reportInfo", hasProperty("id", is(report.getId()))))
                .andExpect(model().attribute("record", hasProperty("terms", hasSize(20)))).andReturn().getModelAndView().getModel().get("record");
        // A link row ties the report (infoId) to the new judgement's id.
        assertThat(MemoryStore.findOne(SelfInspectionRiskAssessmentReportHarmJudgeInfo.class, x -> report.getId().equals(x.getInfoId())).getJudgeId()).isEqualTo(record.getId());
        // Second call resumes the same judgement instead of creating another.
        judgeResultReport(admin, report.getId()).andExpect(view().name("base/selfjudge/judgeReport"))
                .andExpect(model().attribute("record", allOf(hasProperty("id", is(record.getId())), hasProperty("terms", hasSize(20)))));
        // Every term set to 1, which completes the judgement with grade A.
        mvc.perform(saveAll(record.getId(), 1).cookie(admin));
        // Requested directly because, once the judgement is complete, the result page renders
        // without a forward.
        mvc.perform(get(V + "judgeResultReport").cookie(admin).param("reportInfoId", "" + report.getId())).andExpect(view().name("base/selfjudge/judgeResultReport"))
                .andExpect(model().attribute("record", hasProperty("resultLevelName", is("A级"))));
        // From only the judgement id, the third-organisation view finds the linked report through
        // that link row.
        mvc.perform(get(V + "judgeResultReportFromThirdOrg").cookie(admin).param("judgeId", "" + record.getId()))
                .andExpect(model().attribute("reportInfo", hasProperty("id", is(report.getId()))));
    }

    /** 条目的系统参考数据 */
    @Test
    void referenceData() throws Exception {
        // Reference data for term 1 uses its own view and reports one management-system entry with
        // a file, with term1IsRight true.
        mvc.perform(get(V + "sysReferenceData").cookie(admin()).param("termNo", "1")).andExpect(view().name("base/selfjudge/sysReferenceData1V308"))
                .andExpect(model().attribute("msInfoCountHasFile", 1)).andExpect(model().attribute("term1IsRight", true));
    }
}
