/*
 * Drives the new compliance company controller through MockMvc with an admin cookie from
 * WebTestSupport. Each test seeds or changes MemoryStore entities first, then reads them back to
 * check what the controller persisted. The tests rely on records already in the store, such as
 * compliance record 20101 for company 1. They also rely on MemoryStore.get returning the stored
 * instance, so a setter call changes what the next request sees without another save.
 * enterProgramme depends on order: the promise has to succeed before the step, evaluator, head,
 * promise-data and objection calls, which all address 20101.
 */
package cn.belrilia.web.controller.newcompliance;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItems;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyProcessRecord;
import cn.belrilia.modules.health.newcompliance.service.impl.NewBusinessDataUpdateRefreshServiceImpl.NewBusinessDataUpdateMsg;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.core.date.DateUtil;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class NewComplianceCompanyControllerTest extends WebTestSupport {

    /** 铸造行业企业承诺后同步整改逾期退出日期，首页显示合规依据与逾期日；步骤、评估人、头部与承诺数据、异议 */
    @Test
    void enterProgramme() throws Exception {
        Cookie admin = admin();
        // A key-industry category for industry 501, seeded before the promise so the index can
        // report compliance basis type 1 and determineIndustryComplianc can answer true; the type
        // string is used as given.
        ImportantIndustryCategory c = new ImportantIndustryCategory();
        c.setIndustryId(501L);
        c.setImportantTypeStr("7");
        MemoryStore.save(c);
        // A current-year self-judgement for company 1 with status 2; without one, doPromise
        // refuses with 请先完成自查, as promiseNeedsSelfJudge shows.
        CompanyHsePreventionControlSelfJudge j = new CompanyHsePreventionControlSelfJudge();
        j.setCid(1L);
        j.setJudgeYear(DateUtil.thisYear());
        j.setStatus((byte) 2);
        MemoryStore.save(j);
        // An open rectification item (business status 1) created 2020-01-01; doPromise copies that
        // creation date into reformOutDowndate of the record it creates, which the assertion after
        // the promise checks.
        ReformItemBasic risk = new ReformItemBasic();
        risk.setCid(1L);
        risk.setBusinessStatus((byte) 1);
        risk.setCreateDate(DateUtil.parse("2020-01-01"));
        MemoryStore.save(risk);
        // The promise is expected to produce record 20101 at step 1, and every later call in this
        // test addresses that id.
        mvc.perform(post("/newcomplianceCompany/doPromise").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"evaluaterName\":\"李评估\"}"))
                .andExpect(jsonPath("$.result.id").value(20101)).andExpect(jsonPath("$.result.step").value(1));
        assertThat(MemoryStore.get(NewComplianceCompanyInfo.class, 20101L).getReformOutDowndate()).isEqualTo(DateUtil.parse("2020-01-01"));
        // The index reads the same 2020-01-01 date back from the record saved by the promise; only
        // the presence of the day-count attribute is asserted.
        mvc.perform(get("/newcomplianceCompany/index").cookie(admin)).andExpect(view().name("views/complianceCompanyNew/index"))
                .andExpect(model().attribute("complianceAccordingType", 1)).andExpect(model().attribute("reformOutDowndate", DateUtil.parse("2020-01-01")))
                .andExpect(model().attributeExists("reformOutDowndateDayNum"));
        // The step moves from 1 straight to 3 on the caller's own record; no step 2 call is made
        // first.
        mvc.perform(get("/newcomplianceCompany/commitStep").cookie(admin).param("complianceId", "20101").param("step", "3")).andExpect(jsonPath("$.result.step").value(3));
        // Only the telephone is posted, and the response carries no evaluaterName even though 李评估
        // was sent with the promise, so the response holds just the posted fields; promiseData
        // later returns the same 139.
        mvc.perform(post("/newcomplianceCompany/saveEvaluaterInfo").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"complianceId\":20101,\"evaluaterTel\":\"139\"}"))
                .andExpect(jsonPath("$.result.evaluaterName").doesNotExist()).andExpect(jsonPath("$.result.evaluaterTel").value("139"));
        mvc.perform(get("/newcomplianceCompany/headData").cookie(admin).param("complianceId", "20101")).andExpect(jsonPath("$.result.companyName").value("示例职业健康有限公司"));
        mvc.perform(get("/newcomplianceCompany/promiseData").cookie(admin).param("complianceId", "20101")).andExpect(jsonPath("$.result.evaluaterTel").value("139"));
        // No response is asserted here; the effect is checked through the process records, which
        // must hold exactly one entry with content 异议.
        mvc.perform(post("/newcomplianceCompany/submitObjection").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"complianceId\":20101,\"content\":\"异议\"}"));
        assertThat(MemoryStore.all(NewComplianceCompanyProcessRecord.class)).extracting(NewComplianceCompanyProcessRecord::getContent).containsExactly("异议");
        mvc.perform(get("/newcomplianceCompany/determineIndustryComplianc").cookie(admin)).andExpect(jsonPath("$.result").value(true));
        mvc.perform(get("/newcomplianceCompany/stepsPage/settlement").cookie(admin)).andExpect(view().name("views/complianceCompanyNew/stepsPage/settlement"));
        mvc.perform(get("/newcomplianceCompany/stepsPage/checkSystem").cookie(admin)).andExpect(view().name("views/complianceCompanyNew/stepsPage/checkSystem"));
        mvc.perform(get("/newcomplianceCompany/stepsPage/complianceCompany").cookie(admin)).andExpect(model().attributeExists("complianceCompanyInfo"));
        mvc.perform(get("/newcomplianceCompany/scoreLoss").cookie(admin)).andExpect(view().name("views/complianceCompanyNew/scoreLoss/index"));
    }

    /** 其他企业的合规记录：不能改步骤，不返回承诺数据 */
    @Test
    void otherCompanyCompliance() throws Exception {
        Cookie admin = admin();
        NewComplianceCompanyInfo other = new NewComplianceCompanyInfo();
        // A compliance record for company 2 at step 1 with its own evaluator phone; the admin's
        // calls against it must neither change the step nor expose the phone.
        other.setCid(2L);
        other.setStep((byte) 1);
        other.setEvaluaterTel("137");
        MemoryStore.save(other);
        // other.getId() is read after save, so the save must assign the id; a fail state alone
        // proves nothing about writes, so the stored step is re-read afterwards.
        mvc.perform(get("/newcomplianceCompany/commitStep").cookie(admin).param("complianceId", other.getId().toString()).param("step", "3"))
                .andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(NewComplianceCompanyInfo.class, other.getId()).getStep()).isEqualTo((byte) 1);
        mvc.perform(get("/newcomplianceCompany/promiseData").cookie(admin).param("complianceId", other.getId().toString()))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.result").doesNotExist());
    }

    /** 未完成自查时拒绝承诺 */
    @Test
    void promiseNeedsSelfJudge() throws Exception {
        // This test seeds no self-judgement, so even an empty body is refused with the self-check
        // message.
        mvc.perform(post("/newcomplianceCompany/doPromise").cookie(admin()).contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.content").value("请先完成自查"));
    }

    /** 引导页：页名只许字母数字下划线与连字符 */
    @Test
    void guidePages() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/newcomplianceCompany/itempage/healthClass").cookie(admin)).andExpect(view().name("views/complianceCompanyNew/itemsPage/healthClass"));
        // a.b contains a dot, which is outside the allowed characters, so the request lands on the
        // shared error view with errorMsg invalid page instead of resolving a template.
        mvc.perform(get("/newcomplianceCompany/itempage/a.b").cookie(admin)).andExpect(view().name("commons/error/default"))
                .andExpect(request().attribute("errorMsg", "invalid page"));
        // These two routes resolve to view folders outside complianceCompanyNew, namely
        // complianceCompany and newCompanyGuide.
        mvc.perform(get("/newcomplianceCompany/healthTrain").cookie(admin)).andExpect(view().name("complianceCompany/itemsPage/healthTrain"));
        mvc.perform(get("/newcomplianceCompany/newCompanyGuide/orgList").cookie(admin)).andExpect(view().name("newCompanyGuide/itemsPage/orgList"));
    }

    /** 持证人员、退出项变更记录；未合规企业才登记人员检查信息刷新 */
    @Test
    void lookups() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/newcomplianceCompany/certStaffList").cookie(admin)).andExpect(jsonPath("$[*].staffName", hasItems("赵总", "钱经理")));
        // With cid 1 and itemType 1 the first row is change record 20121; the same call without
        // cid fails, so cid is required.
        mvc.perform(get("/newcomplianceCompany/getRecordDataPage").cookie(admin).param("cid", "1").param("itemType", "1")).andExpect(jsonPath("$.result.rows[0].id").value(20121));
        mvc.perform(get("/newcomplianceCompany/getRecordDataPage").cookie(admin).param("itemType", "1")).andExpect(jsonPath("$.state").value("fail"));
        // While seeded record 20101 keeps its status, the refresh queues no message; once its
        // status is set to 0 on the stored instance, one message with code staffCheck is queued.
        mvc.perform(get("/newcomplianceCompany/refreshNotComplianceCompanyStaffCheckInfo").cookie(admin)).andExpect(content().string("success"));
        assertThat(MemoryStore.all(NewBusinessDataUpdateMsg.class)).isEmpty();
        MemoryStore.get(NewComplianceCompanyInfo.class, 20101L).setStatus(0);
        mvc.perform(get("/newcomplianceCompany/refreshNotComplianceCompanyStaffCheckInfo").cookie(admin));
        assertThat(MemoryStore.all(NewBusinessDataUpdateMsg.class)).extracting(NewBusinessDataUpdateMsg::getCode).containsExactly("staffCheck");
    }
}
