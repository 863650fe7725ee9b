/*
 * Covers the pneumoconiosis patient endpoints. These include statistics, lists and archives built
 * from physical check, diagnosis and appraisal data, occupational disease patients and categories.
 * It also covers the suspected-patient appeal flow: filing, revoking, history and supervisor
 * review. The review test writes supervisor attributes into the Redis-backed Shiro session, so the
 * same admin cookie acts for the supervise platform. Conversion jobs create patients from
 * suspected check results and update each patient's latest check result.
 */
package cn.belrilia.web.controller.fcyth;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApply;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientVo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.apache.shiro.session.Session;
import org.crazycake.shiro.RedisSessionDAO;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class PatientControllerTest extends WebTestSupport {

    /** 尘肺病患者统计、列表、档案（体检、诊断、鉴定）、职业病患者与分类 */
    @Test
    void archives() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/fcyth/patient/index").cookie(admin)).andExpect(view().name("/dustIntegration/patientProfile/index"));
        // The detail page for record 21150 resolves to patient 21101 and puts a search object
        // carrying the company's unified social credit code into the model.
        mvc.perform(get("/fcyth/patient/detail").cookie(admin).param("id", "21150")).andExpect(model().attribute("patientId", 21101L))
                .andExpect(model().attribute("searchVo", hasProperty("unifiedSocialCc", is("91330100MA00000001"))));
        // The total of 2 is the sum of 1 suspected and 1 diagnosed patient.
        mvc.perform(get("/fcyth/patient/countPneumoconiosisPatientNum").cookie(admin))
                .andExpect(jsonPath("$.data.totalNum").value(2)).andExpect(jsonPath("$.data.suspectedNum").value(1))
                .andExpect(jsonPath("$.data.diagnosedNum").value(1)).andExpect(jsonPath("$.data.companyName").isNotEmpty());
        mvc.perform(get("/fcyth/patient/pneumoconiosisPatientList").cookie(admin).param("name", "张"))
                .andExpect(jsonPath("$.count").value(1)).andExpect(jsonPath("$.data[0].id").value(21100));
        mvc.perform(get("/fcyth/patient/archiveHeadData").cookie(admin).param("patientId", "21100")).andExpect(jsonPath("$.data.name").value("张三"));
        mvc.perform(get("/fcyth/patient/archivePhcListDataPage").cookie(admin).param("patientId", "21100"))
                .andExpect(jsonPath("$.data[*].id", contains(21110, 21111)));
        mvc.perform(get("/fcyth/patient/archiveZYBDataPage").cookie(admin).param("patientId", "21101")).andExpect(jsonPath("$.data[0].result").value("矽肺壹期"));
        mvc.perform(get("/fcyth/patient/archiveJDDataPage").cookie(admin).param("patientId", "21101")).andExpect(jsonPath("$.count").value(1));
        mvc.perform(get("/fcyth/patient/patientList").cookie(admin)).andExpect(jsonPath("$.data[*].name", contains("李四", "赵六")));
        mvc.perform(get("/fcyth/patient/patientDetail").cookie(admin).param("patientId", "21131")).andExpect(jsonPath("$.data.diseaseName").value("职业性噪声聋"));
        // A JSONPath filter picks category 21140 and expects it to count one patient.
        mvc.perform(get("/fcyth/patient/patientCategoryList").cookie(admin))
                .andExpect(jsonPath("$.data[?(@.id == 21140)].num", contains(1)));
    }

    /** 申诉、当前申诉、撤销与记录；非疑似患者、重复申诉、无可撤销的申诉时失败 */
    @Test
    void appealAndRevoke() throws Exception {
        Cookie admin = admin();
        mvc.perform(json("/fcyth/patient/appeal", admin, "{\"patientId\":21100,\"applyReason\":\"复查正常\"}")).andExpect(jsonPath("$.code").value(0));
        // A second appeal is refused while the first is still waiting for review.
        mvc.perform(json("/fcyth/patient/appeal", admin, "{\"patientId\":21100,\"applyReason\":\"再次\"}")).andExpect(jsonPath("$.msg").value("已有待审核的申诉"));
        // Patient 21101 is not a suspected patient of this company, so an appeal on it is refused.
        mvc.perform(json("/fcyth/patient/appeal", admin, "{\"patientId\":21101,\"applyReason\":\"x\"}")).andExpect(jsonPath("$.msg").value("该人员不是本企业的疑似患者"));
        mvc.perform(get("/fcyth/patient/currentAppealInformation").cookie(admin).param("patientId", "21100"))
                .andExpect(jsonPath("$.data.status").value(0)).andExpect(jsonPath("$.data.patientName").value("张三"));
        mvc.perform(json("/fcyth/patient/revoke", admin, "{\"patientId\":21100}")).andExpect(jsonPath("$.code").value(0));
        // Once the pending appeal is revoked, a second revoke has nothing to act on.
        mvc.perform(json("/fcyth/patient/revoke", admin, "{\"patientId\":21100}")).andExpect(jsonPath("$.msg").value("没有可撤销的申诉"));
        mvc.perform(get("/fcyth/patient/historyList").cookie(admin).param("patientId", "21100"))
                .andExpect(jsonPath("$.data[*].operation", contains("撤销", "申诉")));
    }

    /** 监管平台登录后审核通过：患者不再疑似，记审核人；登录人员本身不被改写 */
    @Test
    void supervisorReview() throws Exception {
        Cookie admin = admin();
        // Reads the session behind the admin cookie and adds the supervisor id and name. update
        // must be called so the next requests load the changed session.
        Session session = bean(RedisSessionDAO.class).readSession(admin.getValue());
        session.setAttribute("superviseLoginUserId", 77L);
        session.setAttribute("superviseFullName", "监管员甲");
        bean(RedisSessionDAO.class).update(session);
        mvc.perform(json("/fcyth/patient/appeal", admin, "{\"patientId\":21100,\"applyReason\":\"复查正常\"}"));
        // The pending apply id is read from currentAppealInformation because the appeal response
        // does not return it.
        String applyId = com.jayway.jsonpath.JsonPath.read(mvc.perform(get("/fcyth/patient/currentAppealInformation").cookie(admin).param("patientId", "21100"))
                .andReturn().getResponse().getContentAsString(), "$.data.id").toString();
        // Status 1 approves the appeal, so the patient stops being suspected and the reviewer is
        // recorded as 监管员甲.
        mvc.perform(json("/fcyth/patient/examineSuspectedApply", admin, "{\"applyId\":" + applyId + ",\"status\":1,\"examineOpinion\":\"同意\"}"))
                .andExpect(jsonPath("$.code").value(0));
        assertThat(MemoryStore.get(PneumoconiosisPatientVo.class, 21100L).getSuspected()).isFalse();
        mvc.perform(get("/fcyth/patient/currentAppealInformation").cookie(admin).param("patientId", "21100"))
                .andExpect(jsonPath("$.data.status").value(1)).andExpect(jsonPath("$.data.examineName").value("监管员甲"));
        // After approval the patient is no longer suspected, so a new appeal is refused.
        mvc.perform(json("/fcyth/patient/appeal", admin, "{\"patientId\":21100,\"applyReason\":\"x\"}")).andExpect(jsonPath("$.msg").value("该人员不是本企业的疑似患者"));
        // An appeal that has already been reviewed cannot be reviewed again.
        mvc.perform(json("/fcyth/patient/examineSuspectedApply", admin, "{\"applyId\":" + applyId + ",\"status\":2}")).andExpect(jsonPath("$.msg").value("申诉不存在或已处理"));
        mvc.perform(get("/fcyth/patient/historyList").cookie(admin).param("patientId", "21100")).andExpect(jsonPath("$.data[0].operatorName").value("监管员甲"));
        // Conversion creates a patient from check 21112, whose new id is then read from that check
        // record.
        mvc.perform(get("/fcyth/patient/convertData").cookie(admin));
        Long wang = MemoryStore.get(PhcPhysicalStaffCheckInfo.class, 21112L).getPatientId();
        mvc.perform(json("/fcyth/patient/appeal", admin, "{\"patientId\":" + wang + ",\"applyReason\":\"x\"}")).andExpect(jsonPath("$.code").value(0));
        // The applicant on the new appeal is set but differs from the supervisor id 77 placed in
        // the session.
        assertThat(MemoryStore.findOne(FcythPatientSuspectedApply.class, a -> wang.equals(a.getPatientId())).getApplyBy()).isNotNull().isNotEqualTo(77L);
    }

    /** 体检数据转入患者档案（疑似结论新建患者），统计最近体检 */
    @Test
    void conversionJobs() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/fcyth/patient/convertData").cookie(admin)).andExpect(content().string("success"));
        // Conversion writes the new patient's id back onto check record 21112, and that record is
        // created as suspected patient 王五.
        Long id = MemoryStore.get(PhcPhysicalStaffCheckInfo.class, 21112L).getPatientId();
        assertThat(MemoryStore.get(PneumoconiosisPatientVo.class, id)).extracting("name", "suspected").containsExactly("王五", true);
        mvc.perform(get("/fcyth/patient/statisticPatientLatelyCheckInfo").cookie(admin)).andExpect(content().string("success"));
        // The latest-check job copies the newest check conclusion onto patient 21100.
        assertThat(MemoryStore.get(PneumoconiosisPatientVo.class, 21100L).getLatelyCheckResult()).isEqualTo("疑似职业病（尘肺）");
    }

    /**
     * Shorthand for a JSON POST carrying the given cookie.
     */
    private org.springframework.test.web.servlet.RequestBuilder json(String url, Cookie c, String body) {
        return post(url).cookie(c).contentType(MediaType.APPLICATION_JSON).content(body);
    }
}
