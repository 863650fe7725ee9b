/*
 * Walks the new-company guide under /newCompanyGuide for company 1. The first visit creates step
 * 1. Company, three-simultaneity and evaluation data are then saved as JSON and tips are confirmed
 * step by step. Finishing marks guide 20201 done and raises one key-factor risk. The json helper
 * builds every JSON request. The other tests cover the district organisation list and counts,
 * lack-material reports with their audit record, and conversion to a normal company along with the
 * super-admin risk regeneration.
 */
package cn.belrilia.web.controller.newcompanyguide;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class NewCompanyGuideControllerTest extends WebTestSupport {

    /**
     * Builds a JSON POST that carries the X-Requested-With: XMLHttpRequest header used for AJAX
     * calls; callers add the cookie themselves.
     */
    static MockHttpServletRequestBuilder json(String url, String body) {
        return post(url).contentType(MediaType.APPLICATION_JSON).content(body).header("X-Requested-With", "XMLHttpRequest");
    }

    /** 首次进入建第 1 步，企业与三同时信息、危害评价、进度与提示（确认当前步进入下一步，再确认不再前进）、汇总；缺评价时不能完成，完成后生成关键要素风险 */
    @Test
    void guide() throws Exception {
        Cookie admin = admin();
        // step is compared as a byte, so the model holds a Byte; an Integer 1 would not match.
        mvc.perform(get("/newCompanyGuide/index").cookie(admin)).andExpect(view().name("views/newCompanyGuide/index")).andExpect(model().attribute("step", (byte) 1));
        mvc.perform(get("/newCompanyGuide/itempage/summary").cookie(admin)).andExpect(view().name("views/newCompanyGuide/itemsPage/summary"));
        mvc.perform(get("/newCompanyGuide/itempage/orgList").cookie(admin)).andExpect(view().name("views/newCompanyGuide/itemsPage/orgList"));
        // The first save returns 1; an empty name is then rejected with a content message, and the
        // stored name stays unchanged.
        mvc.perform(json("/newCompanyGuide/saveCompanyInfo", "{\"name\":\"新建示例公司\"}").cookie(admin)).andExpect(jsonPath("$.result").value(1));
        mvc.perform(json("/newCompanyGuide/saveCompanyInfo", "{\"name\":\"\"}").cookie(admin)).andExpect(jsonPath("$.content").value("企业名称不能为空"));
        // The stored info carries newCompanyDatasource 1 even though the request never sent it.
        mvc.perform(get("/newCompanyGuide/getCompanyInfo").cookie(admin)).andExpect(jsonPath("$.result.name").value("新建示例公司")).andExpect(jsonPath("$.result.newCompanyDatasource").value(1));
        mvc.perform(get("/newCompanyGuide/getCompanyInfoNoDesensitization").cookie(admin)).andExpect(status().isOk());
        mvc.perform(json("/newCompanyGuide/saveThreeWhilstInfo", "{\"projectName\":\"一期厂房\"}").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/newCompanyGuide/getThreeWhilstInfoByCid").cookie(admin)).andExpect(jsonPath("$.result.projectName").value("一期厂房"));
        // Finishing before any evaluation returns the list of missing items instead of success.
        mvc.perform(get("/newCompanyGuide/finishGuide").cookie(admin)).andExpect(jsonPath("$.result", contains("请填写职业病危害评价信息")));
        // This pair of start times is rejected, so the evaluation save reports fail.
        mvc.perform(json("/newCompanyGuide/saveEvaluationInfo", "{\"threeWhilstInfo\":{\"projectName\":\"一期厂房\",\"testRunBeginTime\":\"2026-05-02 00:00:00\",\"actualStartTime\":\"2026-05-01 00:00:00\"}}").cookie(admin))
                .andExpect(jsonPath("$.state").value("fail"));
        // An evaluation entry with only the organisation is incomplete.
        mvc.perform(json("/newCompanyGuide/saveOccEvaluate", "{\"list\":[{\"evaluateOrg\":\"x\"}]}").cookie(admin)).andExpect(jsonPath("$.content").value("评价信息不完整"));
        // A minimal entry with evaluateType and step is accepted, giving the one evaluation listed
        // next.
        mvc.perform(json("/newCompanyGuide/saveEvaluationInfo", "{\"threeWhilstInfo\":{\"projectName\":\"一期厂房\"},\"list\":[{\"evaluateType\":1,\"step\":1}]}").cookie(admin))
                .andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/newCompanyGuide/getEvaluateList").cookie(admin).param("step", "1")).andExpect(jsonPath("$.result[*].evaluateType", contains(1)));
        // Progress for step 1 carries the company's area id.
        mvc.perform(get("/newCompanyGuide/getProgress").cookie(admin).param("step", "1")).andExpect(jsonPath("$.result.areaId").value(330102000000L));
        // Confirming step 1 moves the guide to step 2. Confirming step 1 again still succeeds but
        // does not advance further, so step 2 stays unconfirmed.
        mvc.perform(post("/newCompanyGuide/confirmTips").cookie(admin).param("step", "1")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/newCompanyGuide/index").cookie(admin)).andExpect(model().attribute("step", (byte) 2));
        mvc.perform(post("/newCompanyGuide/confirmTips").cookie(admin).param("step", "1")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/newCompanyGuide/getProgress").cookie(admin).param("step", "2")).andExpect(jsonPath("$.result.confirmTips").value(false));
        // Confirming a step the guide has not reached yet fails.
        mvc.perform(post("/newCompanyGuide/confirmTips").cookie(admin).param("step", "5")).andExpect(jsonPath("$.content").value("该步骤尚未开始"));
        // The summary counts one confirmed step, one evaluation and the saved project.
        mvc.perform(get("/newCompanyGuide/summaryData").cookie(admin)).andExpect(jsonPath("$.result.confirmedNum").value(1))
                .andExpect(jsonPath("$.result.evaluateNum").value(1)).andExpect(jsonPath("$.result.hasThreeWhilstInfo").value(true));
        mvc.perform(get("/newCompanyGuide/matchingTsProjectList").cookie(admin)).andExpect(jsonPath("$.result[*].projectName", contains("一期厂房")));
        // With an evaluation present, finishing succeeds and creates exactly one key-factor risk,
        // about the control-effect evaluation not yet done.
        mvc.perform(get("/newCompanyGuide/finishGuide").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(NewCompanyGuideInfo.class, 20201L).getIsFinish()).isTrue();
        assertThat(MemoryStore.list(ReformItemBasic.class, r -> "关键要素".equals(r.getRiskType()))).extracting(ReformItemBasic::getRiskName)
                .containsExactly("未开展职业病危害控制效果评价");
    }

    /** 企业区县的服务机构，按类型、机构所在区域筛选，各类型数 */
    @Test
    void organisations() throws Exception {
        Cookie admin = admin();
        // The default list shows organisations for the company's district. orgType 1 keeps only
        // 20211 and orgAreaId keeps only 20212, so each filter narrows on its own.
        mvc.perform(get("/newCompanyGuide/listShowOrg").cookie(admin)).andExpect(jsonPath("$.result.rows[*].id", contains(20211, 20212)));
        mvc.perform(get("/newCompanyGuide/listShowOrg").cookie(admin).param("orgType", "1")).andExpect(jsonPath("$.result.rows[*].id", contains(20211)));
        mvc.perform(get("/newCompanyGuide/listShowOrg").cookie(admin).param("orgAreaId", "330100000000")).andExpect(jsonPath("$.result.rows[*].id", contains(20212)));
        // typeNum is keyed by type, with one organisation of type 1 out of two in total.
        mvc.perform(get("/newCompanyGuide/showOrgCount").cookie(admin)).andExpect(jsonPath("$.result.totalNum").value(2)).andExpect(jsonPath("$.result.typeNum.1").value(1));
    }

    /** 上报缺失材料（待审核并记审核记录），列表、详情；缺材料名称失败 */
    @Test
    void lackMaterials() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/newCompanyGuide/reportLackMaterialPage").cookie(admin)).andExpect(view().name("/newCompanyGuide/itemsPage/reportList"));
        // A complete report returns code 0; the list then shows it first with auditStatus 0,
        // beside one fixture report, for a count of 2.
        mvc.perform(json("/newCompanyGuide/submitLackMaterial", "{\"materialName\":\"检测报告\",\"lackReason\":\"未检测\"}").cookie(admin)).andExpect(jsonPath("$.code").value(0));
        mvc.perform(get("/newCompanyGuide/lackMaterialList").cookie(admin)).andExpect(jsonPath("$.count").value(2))
                .andExpect(jsonPath("$.data[0].materialName").value("检测报告")).andExpect(jsonPath("$.data[0].auditStatus").value(0));
        mvc.perform(get("/newCompanyGuide/lackMaterialDetail").cookie(admin).param("id", "20221")).andExpect(jsonPath("$.data.auditOpinion").value("同意"));
        // The audit record lists the fixture opinion first and the entry written by the submit
        // after it.
        mvc.perform(get("/newCompanyGuide/lackMaterialAuditRecord").cookie(admin).param("cid", "1")).andExpect(jsonPath("$.data[*].auditOpinion", contains("同意", "企业上报")));
        // Without materialName the submit fails.
        mvc.perform(json("/newCompanyGuide/submitLackMaterial", "{\"lackReason\":\"x\"}").cookie(admin)).andExpect(jsonPath("$.content").value("缺失材料不完整"));
    }

    /** 转为普通企业；按给出的企业重新生成关键要素风险（仅超级管理员，未给企业时不做事） */
    @Test
    void convert() throws Exception {
        Cookie admin = admin();
        // Conversion sets isNewCompany to false on guide 20201.
        mvc.perform(get("/newCompanyGuide/convert2normalCompany").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(NewCompanyGuideInfo.class, 20201L).getIsNewCompany()).isFalse();
        // A company admin is refused.
        mvc.perform(get("/newCompanyGuide/testReGenRisk").cookie(admin).param("cids", "1")).andExpect(jsonPath("$.content").value("非法请求"));
        Cookie superAdmin = superAdmin();
        // Without cids the super admin call creates no key-factor risk.
        mvc.perform(get("/newCompanyGuide/testReGenRisk").cookie(superAdmin));
        assertThat(MemoryStore.list(ReformItemBasic.class, r -> "关键要素".equals(r.getRiskType()))).isEmpty();
        // For company 1 it creates two key-factor risks.
        mvc.perform(get("/newCompanyGuide/testReGenRisk").cookie(superAdmin).param("cids", "1")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.list(ReformItemBasic.class, r -> "关键要素".equals(r.getRiskType()))).hasSize(2);
    }
}
