/*
 * Covers the investigation risk-assessment controller in one sequence: pages, a create with a JSON
 * body, list, fetch and edit by id, a failing edit of an unknown id, delete, then access checks on
 * a record owned by cid 2. The same save endpoint creates a record when info.id is absent and
 * edits one when it is present, and says which in its content. The created record gets cid 1 even
 * though the JSON carried no cid, and the cid-2 record can be neither fetched nor deleted.
 */
package cn.belrilia.web.controller.base.selfjudge;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigationRiskAssessmentInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class CompanyHseInvestigationRiskAssessmentInfoControllerTest extends WebTestSupport {

    /**
     * Base path for every endpoint this test calls.
     */
    static final String I = "/base/companyHseInvestigationRiskAssessment/";

    /** 新增（JSON 请求体）、列表、取数编辑、删除；改不存在的记录失败，别企业的记录取不到、删不掉 */
    @Test
    void investigationInfo() throws Exception {
        Cookie admin = admin();
        mvc.perform(get(I + "listPage").cookie(admin)).andExpect(view().name("base/selfjudge/investigation/listPage"));
        mvc.perform(get(I + "addPage").cookie(admin)).andExpect(view().name("base/selfjudge/investigation/addPage"));
        // The fields are nested under info. With no id this is a create, and the stored record
        // gets a report date.
        mvc.perform(post(I + "saveInvestigationRiskAssessmentSubmit").cookie(admin).contentType(MediaType.APPLICATION_JSON)
                .content("{\"info\":{\"selfJudgeId\":7,\"exposureReportId\":10101,\"status\":2}}")).andExpect(jsonPath("$.content").value("新增操作"));
        // get(0) works only because this is the sole record of this type at this point.
        CompanyHseInvestigationRiskAssessmentInfo info = MemoryStore.all(CompanyHseInvestigationRiskAssessmentInfo.class).get(0);
        assertThat(info.getCid()).isEqualTo(1L);
        assertThat(info.getReportDate()).isNotNull();
        mvc.perform(post(I + "listPageData").cookie(admin)).andExpect(jsonPath("$.rows[0].info.exposureReportId").value(10101));
        mvc.perform(get(I + "updatePage").cookie(admin).param("id", "" + info.getId())).andExpect(view().name("base/selfjudge/investigation/updatePage"));
        mvc.perform(post(I + "getDataById").cookie(admin).param("id", "" + info.getId())).andExpect(jsonPath("$.result.info.selfJudgeId").value(7));
        // This edit sends only id and remark, and the content reports an edit.
        mvc.perform(post(I + "saveInvestigationRiskAssessmentSubmit").cookie(admin).contentType(MediaType.APPLICATION_JSON)
                .content("{\"info\":{\"id\":" + info.getId() + ",\"remark\":\"复核\"}}")).andExpect(jsonPath("$.content").value("编辑操作")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(CompanyHseInvestigationRiskAssessmentInfo.class, info.getId()).getRemark()).isEqualTo("复核");
        // Id 99999 matches no record, so the save fails instead of creating one.
        mvc.perform(post(I + "saveInvestigationRiskAssessmentSubmit").cookie(admin).contentType(MediaType.APPLICATION_JSON)
                .content("{\"info\":{\"id\":99999}}")).andExpect(jsonPath("$.state").value("fail"));
        // The delete removes the row outright, leaving no record of this type.
        mvc.perform(post(I + "deleteInfo").cookie(admin).param("id", "" + info.getId()));
        assertThat(MemoryStore.all(CompanyHseInvestigationRiskAssessmentInfo.class)).isEmpty();
        // A record saved directly with cid 2 belongs to another company: the fetch fails with no
        // result, the delete fails, and the row survives.
        CompanyHseInvestigationRiskAssessmentInfo other = new CompanyHseInvestigationRiskAssessmentInfo();
        other.setCid(2L);
        MemoryStore.save(other);
        mvc.perform(post(I + "getDataById").cookie(admin).param("id", "" + other.getId())).andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.result").doesNotExist());
        mvc.perform(post(I + "deleteInfo").cookie(admin).param("id", "" + other.getId())).andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(CompanyHseInvestigationRiskAssessmentInfo.class, other.getId())).isNotNull();
    }
}
