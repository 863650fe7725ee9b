/*
 * Tests the compliance programme endpoints under /complianceCompany. These cover eligibility by
 * industry, the promise that starts or reuses a compliance record, step submission, evaluator
 * details, objections, guide pages and lookups. Eligibility comes from an
 * ImportantIndustryCategory for industry 501 whose type list includes 8, and a promise also needs
 * a finished self-judgement for the current year. The static helpers eligible and finishSelfJudge
 * add those rows only when a test asks for them. Compliance record 20001 is in the store from the
 * start at step 1, and requests about another company's record are refused.
 */
package cn.belrilia.web.controller.compliance;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItems;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyProcessRecord;
import cn.belrilia.modules.health.compliance.service.impl.BusinessDataUpdateRefreshServiceImpl.BusinessDataUpdateMsg;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.core.date.DateUtil;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class ComplianceCompanyControllerTest extends WebTestSupport {

    /**
     * Promise body shared by the tests and posted as JSON. It sets the evaluator and manager names
     * that promiseData returns later.
     */
    static final String PROMISE = "{\"evaluaterName\":\"李评估\",\"evaluaterTel\":\"13900000020\",\"companyManager\":\"赵总\",\"occManagerName\":\"钱经理\"}";

    /** 企业所属行业（501）列为木质家具制造（8），可报合规 */
    static void eligible() {
        // importantTypeStr is a comma list of types, and the index echoes it back as
        // importantIndustryType.
        ImportantIndustryCategory c = new ImportantIndustryCategory();
        c.setIndustryId(501L);
        c.setImportantTypeStr("3,8");
        MemoryStore.save(c);
    }

    /**
     * Stores a self-judgement for cid 1 with status 2, which doPromise accepts as finished.
     * DateUtil.thisYear keeps it in the current year whenever the test runs.
     */
    static void finishSelfJudge() {
        CompanyHsePreventionControlSelfJudge j = new CompanyHsePreventionControlSelfJudge();
        j.setCid(1L);
        j.setJudgeYear(DateUtil.thisYear());
        j.setStatus((byte) 2);
        MemoryStore.save(j);
    }

    /** 首页（行业可报合规），承诺（沿用进行中的合规）、提交步骤、改评估人、头部与承诺数据、提交异议 */
    @Test
    void enterProgramme() throws Exception {
        Cookie admin = admin();
        eligible();
        // complianceId is already 20001 before any promise, since that record exists from the
        // start, and finishSelfJudge is still false.
        mvc.perform(get("/complianceCompany/index").cookie(admin)).andExpect(view().name("complianceCompany/index"))
                .andExpect(model().attribute("canCompliance", true)).andExpect(model().attribute("importantIndustryType", "3,8"))
                .andExpect(model().attribute("complianceId", 20001L)).andExpect(model().attribute("finishSelfJudge", false));
        // Without a finished self-judgement the promise is refused.
        mvc.perform(post("/complianceCompany/doPromise").cookie(admin).contentType(MediaType.APPLICATION_JSON).content(PROMISE))
                .andExpect(jsonPath("$.content").value("请先完成自查"));
        finishSelfJudge();
        // Once the self-judgement is done, the promise reuses 20001 at step 1 instead of creating
        // a new record.
        mvc.perform(post("/complianceCompany/doPromise").cookie(admin).contentType(MediaType.APPLICATION_JSON).content(PROMISE))
                .andExpect(jsonPath("$.result.id").value(20001)).andExpect(jsonPath("$.result.step").value(1));
        // commitStep is a GET that moves the record to step 2.
        mvc.perform(get("/complianceCompany/commitStep").cookie(admin).param("complianceId", "20001").param("step", "2")).andExpect(jsonPath("$.result.step").value(2));
        // saveEvaluaterInfo overwrites the evaluator name that came from the promise.
        mvc.perform(post("/complianceCompany/saveEvaluaterInfo").cookie(admin).contentType(MediaType.APPLICATION_JSON)
                .content("{\"complianceId\":20001,\"evaluaterName\":\"周评估\",\"evaluaterTel\":\"1\"}")).andExpect(jsonPath("$.result.evaluaterName").value("周评估"));
        mvc.perform(get("/complianceCompany/headData").cookie(admin).param("complianceId", "20001"))
                .andExpect(jsonPath("$.result.companyName").value("示例职业健康有限公司")).andExpect(jsonPath("$.result.step").value(2));
        // promiseData combines both sources: the evaluator from the later save and the manager
        // from the promise.
        mvc.perform(get("/complianceCompany/promiseData").cookie(admin).param("complianceId", "20001"))
                .andExpect(jsonPath("$.result.evaluaterName").value("周评估")).andExpect(jsonPath("$.result.occManagerName").value("钱经理"));
        // The objection is stored as a single process record with status 1.
        mvc.perform(post("/complianceCompany/submitObjection").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"complianceId\":20001,\"content\":\"扣分有误\"}"))
                .andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(ComplianceCompanyProcessRecord.class)).singleElement()
                .satisfies(r -> assertThat(r.getContent()).isEqualTo("扣分有误")).satisfies(r -> assertThat(r.getStatus()).isEqualTo(1));
        mvc.perform(get("/complianceCompany/determineIndustryComplianc").cookie(admin)).andExpect(jsonPath("$.result").value(true));
        // BigDecimal.equals compares scale as well as value, so the model must hold 100 with scale
        // 0.
        mvc.perform(get("/complianceCompany/stepsPage/settlement").cookie(admin)).andExpect(model().attribute("complianceScore", new java.math.BigDecimal(100)));
        mvc.perform(get("/complianceCompany/stepsPage/complianceCompany").cookie(admin)).andExpect(view().name("complianceCompany/stepsPage/companyCompliance"));
        mvc.perform(get("/complianceCompany/stepsPage/checkSystem").cookie(admin)).andExpect(view().name("complianceCompany/stepsPage/checkSystem"));
        mvc.perform(post("/complianceCompany/scoreLoss").cookie(admin)).andExpect(view().name("complianceCompany/scoreLoss/index"));
    }

    /** 行业不在可合规类别时拒绝承诺；异议缺少合规 id 时失败 */
    @Test
    void promiseRefused() throws Exception {
        Cookie admin = admin();
        finishSelfJudge();
        // No ImportantIndustryCategory row is added here, so the industry check fails even though
        // the self-judgement is done.
        mvc.perform(post("/complianceCompany/doPromise").cookie(admin).contentType(MediaType.APPLICATION_JSON).content(PROMISE))
                .andExpect(jsonPath("$.content").value("贵公司不属于木质家具制造行业或铸造行业，暂时无法进行合规企业承诺，请关注后续系统升级通知"));
        mvc.perform(get("/complianceCompany/determineIndustryComplianc").cookie(admin)).andExpect(jsonPath("$.result").value(false));
        // Without complianceId the endpoint writes an empty body and stores nothing.
        mvc.perform(post("/complianceCompany/submitObjection").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"content\":\"x\"}"))
                .andExpect(content().string(""));
        assertThat(MemoryStore.all(ComplianceCompanyProcessRecord.class)).isEmpty();
    }

    /** 合规项引导页 */
    @Test
    void guidePages() throws Exception {
        Cookie admin = admin();
        // The paths do not match the view names: itempage renders itemsPage, and the last route
        // renders a newCompanyGuide view.
        mvc.perform(get("/complianceCompany/itempage/healthArchives").cookie(admin)).andExpect(view().name("complianceCompany/itemsPage/healthArchives"));
        mvc.perform(get("/complianceCompany/healthClass").cookie(admin)).andExpect(view().name("complianceCompany/itemsPage/healthClass"));
        mvc.perform(get("/complianceCompany/riskResolution").cookie(admin)).andExpect(view().name("complianceCompany/itemsPage/riskResolution"));
        mvc.perform(get("/complianceCompany/healthTrain").cookie(admin)).andExpect(view().name("complianceCompany/itemsPage/healthTrain"));
        mvc.perform(get("/complianceCompany/newCompanyGuide/orgList").cookie(admin)).andExpect(view().name("newCompanyGuide/itemsPage/orgList"));
    }

    /** 持证管理人员、退出项变更记录（缺企业或类型时失败）、登记人员检查信息刷新 */
    @Test
    void lookups() throws Exception {
        Cookie admin = admin();
        // Staff holding compliance-manager certificates include the two manager names from the
        // store.
        mvc.perform(get("/complianceCompany/certStaffList").cookie(admin).param("isComplianceManager", "true"))
                .andExpect(jsonPath("$[*].staffName", hasItems("赵总", "钱经理")));
        // Change records are looked up by cid and itemType, and type 1 has one record for cid 1.
        mvc.perform(get("/complianceCompany/getRecordDataPage").cookie(admin).param("cid", "1").param("itemType", "1"))
                .andExpect(jsonPath("$.result.records").value(1)).andExpect(jsonPath("$.result.rows[0].content").value("新增行政处罚一条"));
        mvc.perform(get("/complianceCompany/getRecordDataPage").cookie(admin).param("cid", "1")).andExpect(jsonPath("$.content").value("查询参数不合法，缺少企业ID或类型"));
        // The refresh replies with the plain string success and stores one BusinessDataUpdateMsg
        // with code staffCheck.
        mvc.perform(get("/complianceCompany/refreshNotComplianceCompanyStaffCheckInfo").cookie(admin)).andExpect(content().string("success"));
        assertThat(MemoryStore.all(BusinessDataUpdateMsg.class)).extracting(BusinessDataUpdateMsg::getCode).containsExactly("staffCheck");
    }

    /** 别家企业的合规：不能提交步骤，也不给头部数据 */
    @Test
    void otherCompanyCompliance() throws Exception {
        Cookie admin = admin();
        // Moves record 20001 to cid 2 so the admin's company no longer owns it.
        MemoryStore.get(ComplianceCompanyInfo.class, 20001L).setCid(2L);
        mvc.perform(get("/complianceCompany/commitStep").cookie(admin).param("complianceId", "20001").param("step", "3")).andExpect(jsonPath("$.state").value("fail"));
        // The step stays at 1, so the refused commit changed nothing.
        assertThat(MemoryStore.get(ComplianceCompanyInfo.class, 20001L).getStep()).isEqualTo((byte) 1);
        mvc.perform(get("/complianceCompany/headData").cookie(admin).param("complianceId", "20001")).andExpect(jsonPath("$.state").value("fail"));
    }
}
