/*
 * Tests the service-butler contract endpoints for the admin's company. It covers statistics and
 * the unsigned hint before and after signing, signing with an organisation in the company's area,
 * terminating that contract, and refusing unknown contracts and out-of-area organisations. It also
 * covers check records, their summaries and reform items, the hidden-risk list and risk detail.
 * Setting an entity's cid to 2 directly in MemoryStore makes it belong to another company, and the
 * endpoints must then refuse or hide it.
 */
package cn.belrilia.web.controller.gj;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.fwgj.model.vo.third.CheckRecordVo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class GjOrgCustomerControllerTest extends WebTestSupport {

    /** 未签约时的统计与提示，签约列表、详情、历史与审核日志 */
    @Test
    void contracts() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/gj/customer").cookie(admin)).andExpect(view().name("views/serviceButlerManagement/serverList"));
        // Without an active contract the statistic has no orgName, and the next call returns the
        // not-signed hint.
        mvc.perform(get("/gj/customer/getCompanyCustomerStatistic").cookie(admin)).andExpect(jsonPath("$.result.orgName").doesNotExist());
        mvc.perform(get("/gj/customer/getCustomerUnsignMsg").cookie(admin)).andExpect(jsonPath("$.result").value("尚未与服务机构签约"));
        mvc.perform(get("/gj/customer/getGjOrgCustomerListData").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(21211)));
        mvc.perform(get("/gj/customer/getGjOrgCustomer").cookie(admin).param("gjOrgCustomerId", "21211")).andExpect(jsonPath("$.result.orgName").value("上城安全健康咨询中心"));
        // The only history entry so far is the existing contract 21211 with status 3.
        mvc.perform(get("/gj/customer/listCustomerHistoryForCompany").cookie(admin)).andExpect(jsonPath("$.rows[*].status", contains(3)));
        mvc.perform(get("/gj/customer/getGjOrgAuditLogList").cookie(admin).param("gjOrgCustomerId", "21211")).andExpect(jsonPath("$.result[*].type", contains(1)));
        mvc.perform(get("/gj/customer/gjOrgCustomer.html").cookie(admin).param("customerId", "21211")).andExpect(model().attribute("customerId", 21211L));
    }

    /** 与本地区机构签约后统计为该机构，再解约；他人签约不可解约，外地机构不可签约 */
    @Test
    void signAndTerminate() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/gj/customer/serverContinue.html").cookie(admin).param("orgId", "21201")).andExpect(model().attribute("orgId", 21201L));
        mvc.perform(get("/gj/customer/getLastGjOrgCustomer").cookie(admin).param("orgId", "21201")).andExpect(jsonPath("$.result.id").value(21211));
        // Only organisations 21200 and 21201 serve the company's area, so 21202 is rejected
        // further down.
        mvc.perform(get("/gj/customer/listOrjByCompanyAreaId").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(21200, 21201)));
        // Signing returns the new contract id under result. It is kept as a string for params and
        // converted to Long for the model check.
        String id = JsonPath.read(mvc.perform(post("/gj/customer/addContinueGjOrgCustomer").cookie(admin).param("orgId", "21200")
                .param("startDate", "2026-01-01").param("endDate", "2028-12-31")).andReturn().getResponse().getContentAsString(), "$.result").toString();
        mvc.perform(get("/gj/customer/serverList").cookie(admin)).andExpect(model().attribute("customerId", Long.valueOf(id)));
        mvc.perform(get("/gj/customer/getCompanyCustomerStatistic").cookie(admin))
                .andExpect(jsonPath("$.result.orgName").value("杭州职安管家服务有限公司")).andExpect(jsonPath("$.result.status").value(1));
        // With an active contract the unsigned hint becomes an empty string.
        mvc.perform(get("/gj/customer/getCustomerUnsignMsg").cookie(admin)).andExpect(jsonPath("$.result").value(""));
        mvc.perform(get("/gj/customer/serverTerminate.html").cookie(admin).param("customerId", id)).andExpect(view().name("views/serviceButlerManagement/serverTerminate"));
        mvc.perform(get("/gj/customer/cancelGjOrgCustomer").cookie(admin).param("gjOrgCustomerId", id).param("cancelReason", "服务不到位"))
                .andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/gj/customer/listCustomerHistoryForCompany").cookie(admin))
                .andExpect(jsonPath("$.rows[0].cancelReason").value("服务不到位")).andExpect(jsonPath("$.rows[0].status").value(2));
        // The audit log for the new contract holds type 1 for signing, then type 2 for
        // cancellation.
        mvc.perform(get("/gj/customer/getGjOrgAuditLogList").cookie(admin).param("gjOrgCustomerId", id)).andExpect(jsonPath("$.result[*].type", contains(1, 2)));
        mvc.perform(get("/gj/customer/getCustomerUnsignMsg").cookie(admin)).andExpect(jsonPath("$.result").value("尚未与服务机构签约"));
        // An unknown contract id is rejected as an illegal operation rather than ignored.
        mvc.perform(get("/gj/customer/cancelGjOrgCustomer").cookie(admin).param("gjOrgCustomerId", "999999")).andExpect(jsonPath("$.content").value("非法操作！"));
        mvc.perform(post("/gj/customer/addContinueGjOrgCustomer").cookie(admin).param("orgId", "21202").param("startDate", "2026-01-01")
                .param("endDate", "2028-12-31")).andExpect(r -> assertThat(r.getResolvedException()).hasStackTraceContaining("该机构不服务本企业所在地区"));
    }

    /** 检查记录（按时间）、汇总与整改项，隐患列表（2024 年初已验收的无需推送），隐患详情；他企业的检查与隐患不显示 */
    @Test
    void checksAndRisks() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/gj/customer/checkList").cookie(admin)).andExpect(view().name("views/serviceButlerManagement/checkList"));
        // Checks come newest first: 21231, then 21230, which has two reform items.
        mvc.perform(get("/gj/customer/getCustomerCheckedList").cookie(admin).param("customerId", "21211"))
                .andExpect(jsonPath("$.rows[*].id", contains(21231, 21230))).andExpect(jsonPath("$.rows[1].reformNum").value(2));
        // A begin time of 2024/08/01 leaves only the later check 21231.
        mvc.perform(get("/gj/customer/getCustomerCheckedList").cookie(admin).param("beginTime", "2024/08/01")).andExpect(jsonPath("$.rows[*].id", contains(21231)));
        mvc.perform(get("/gj/customer/getCheckSummaryInfoForCompany").cookie(admin).param("checkInfoId", "21230"))
                .andExpect(jsonPath("$.result.reformNum").value(2)).andExpect(jsonPath("$.result.reformedNum").value(1));
        mvc.perform(get("/gj/customer/getCheckReformList").cookie(admin).param("checkInfoId", "21230")).andExpect(jsonPath("$[*].id", contains(21240, 21241)));
        // Changing the check's cid to 2 in the store moves it to another company. The summary is
        // then refused and the reform list comes back empty.
        MemoryStore.get(CheckRecordVo.class, 21230L).setCid(2L);
        mvc.perform(get("/gj/customer/getCheckSummaryInfoForCompany").cookie(admin).param("checkInfoId", "21230")).andExpect(jsonPath("$.content").value("非法操作！"));
        mvc.perform(get("/gj/customer/getCheckReformList").cookie(admin).param("checkInfoId", "21230")).andExpect(jsonPath("$").isEmpty());
        mvc.perform(get("/gj/customer/riskReport").cookie(admin)).andExpect(view().name("views/serviceButlerManagement/riskReport"));
        mvc.perform(get("/gj/customer/getCustomerReformList").cookie(admin))
                .andExpect(jsonPath("$.result.rows[*].findTimeStr", hasItems("2024-06-01", "无需推送")));
        mvc.perform(get("/gj/customer/riskInfo").cookie(admin).param("id", "21260")).andExpect(view().name("work/riskResolution/riskInfo"))
                .andExpect(model().attribute("reform", hasProperty("generationSourceStr", is("其他"))))
                .andExpect(model().attribute("archive", hasProperty("year", is(java.time.Year.now().getValue()))))
                .andExpect(model().attribute("hasReformEdit", true));
        // Once the risk belongs to company 2, the detail request falls back to the default error
        // view.
        MemoryStore.get(ReformItemBasic.class, 21260L).setCid(2L);
        mvc.perform(get("/gj/customer/riskInfo").cookie(admin).param("id", "21260")).andExpect(view().name("commons/error/default"));
    }
}
