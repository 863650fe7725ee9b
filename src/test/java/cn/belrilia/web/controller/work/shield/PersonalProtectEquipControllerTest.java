/*
 * Exercises the equipment-issue ledger and reads MemoryStore after requests to confirm their
 * effects. The report states seen here are 1 for draft, 2 for submitted and 3 for terminated.
 * Ledger 16122 starts as the draft and 16121 as a submitted ledger. Each test changes the store,
 * and later steps depend on that, so the order of requests matters.
 */
package cn.belrilia.web.controller.work.shield;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecordDetail;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class PersonalProtectEquipControllerTest extends WebTestSupport {

    private static final String EQ = "/work/shield/equip/";

    /** 台账：年度、列表、查看（电话脱敏）、明细增删与复制、保存并提交草稿（审批历史）、终止、改类型、复制台账 */
    @Test
    void ledger() throws Exception {
        Cookie admin = admin();
        mvc.perform(get(EQ + "toRecordIndex").cookie(admin)).andExpect(model().attribute("years", contains(2026)));
        mvc.perform(post(EQ + "listRecordData").cookie(admin).param("reportState", "1")).andExpect(jsonPath("$.rows[*].id", contains(16122)));
        // The phone is set directly in the store so the masking on the view page can be checked.
        MemoryStore.get(ProtectEquipIssueRecord.class, 16121L).setContactPhone("13812345678");
        // factorNames joins the record's harm factor names with no separator.
        mvc.perform(get(EQ + "viewRecord").cookie(admin).param("id", "16121")).andExpect(model().attribute("record", hasProperty("factorNames", is("噪声矽尘"))))
                .andExpect(model().attribute("record", hasProperty("contactPhone", is("138****5678"))));
        // createBy is expected to hold the logged-in admin's id, 1, even though the request does
        // not send it.
        mvc.perform(post(EQ + "editRecordDetail").cookie(admin).param("equipIssueRecordId", "16122").param("equipName", "耳罩").param("issueNum", "4"))
                .andExpect(jsonPath("$.result.createBy").value(1));
        // The cloned detail comes back with workName absent.
        mvc.perform(get(EQ + "cloneRecordDetail").cookie(admin).param("id", "16132")).andExpect(jsonPath("$.result.workName").doesNotExist());
        mvc.perform(get(EQ + "deleteRecordDetail").cookie(admin).param("id", "16132")).andExpect(jsonPath("$.content").value("删除成功"));
        // After the add and the delete of 16132, the new item is listed first, ahead of the one
        // remaining original detail.
        mvc.perform(post(EQ + "listRecordDetailData").cookie(admin).param("equipIssueRecordId", "16122")).andExpect(jsonPath("$.rows[*].equipName", contains("耳罩", "随弃式防颗粒物口罩")));
        // changeState 2 turns the draft into a submitted ledger.
        mvc.perform(post(EQ + "saveRecord").cookie(admin).param("id", "16122").param("reportType", "1").param("changeState", "2")).andExpect(jsonPath("$.state").value("success"));
        ProtectEquipIssueRecord r = MemoryStore.get(ProtectEquipIssueRecord.class, 16122L);
        assertThat(r.getReportState()).isEqualTo(2);
        // The company name is filled in on save; the request does not send it.
        assertThat(r.getCompanyName()).isEqualTo("示例职业健康有限公司");
        // The submission shows up in the operation history under the ledger's id.
        mvc.perform(get(EQ + "getOperateRecord").cookie(admin)).andExpect(jsonPath("$.rows[*].businessId", contains(16122)));
        mvc.perform(get(EQ + "setTermination").cookie(admin).param("id", "16121")).andExpect(jsonPath("$.state").value("success"));
        // Terminating a submitted ledger moves it to state 3.
        assertThat(MemoryStore.get(ProtectEquipIssueRecord.class, 16121L).getReportState()).isEqualTo(3);
        mvc.perform(get(EQ + "changeReportType").cookie(admin).param("id", "16121").param("reportType", "1")).andExpect(jsonPath("$.state").value("success"));
        // A cloned ledger always starts as a draft.
        mvc.perform(get(EQ + "cloneRecord").cookie(admin).param("id", "16121")).andExpect(jsonPath("$.result.reportState").value(1));
        // This counts details across all ledgers, so it includes the copies made by cloneRecord.
        assertThat(MemoryStore.all(ProtectEquipIssueRecordDetail.class)).hasSize(4);
    }

    /** 只删草稿；已有草稿时不再新建；无明细不能提交；缺少参数 */
    @Test
    void ledgerErrors() throws Exception {
        Cookie admin = admin();
        // 16121 is submitted, not a draft, so the delete is refused.
        mvc.perform(get(EQ + "deleteRecord").cookie(admin).param("id", "16121")).andExpect(jsonPath("$.content").value("不是草稿状态，删除失败,请刷新页面"));
        // Only one draft may exist at a time: 16122 blocks a new one until it is deleted just
        // below.
        mvc.perform(get(EQ + "toAddRecord").cookie(admin).param("reportType", "0")).andExpect(jsonPath("$.content").value("已有草稿台账，请先完成或删除草稿"));
        mvc.perform(get(EQ + "deleteRecord").cookie(admin).param("id", "16122")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get(EQ + "toAddRecord").cookie(admin).param("reportType", "0")).andExpect(jsonPath("$.state").value("success"));
        // The ledger just created is the only one in draft state.
        Long id = MemoryStore.findOne(ProtectEquipIssueRecord.class, r -> r.getReportState() == 1).getId();
        // verifyData answers with a plain string, not a JSON wrapper.
        mvc.perform(get(EQ + "verifyData").cookie(admin).param("id", id.toString())).andExpect(content().string("请至少填写一条发放使用记录"));
        mvc.perform(post(EQ + "saveRecord").cookie(admin).param("id", id.toString()).param("changeState", "2")).andExpect(jsonPath("$.content").value("请至少填写一条发放使用记录"));
        // Without an id, saveRecord rejects the request with a missing-parameter message.
        mvc.perform(post(EQ + "saveRecord").cookie(admin).param("changeState", "2")).andExpect(jsonPath("$.content").value("缺少参数"));
        // A draft cannot be terminated; only submitted ledgers can.
        mvc.perform(get(EQ + "setTermination").cookie(admin).param("id", id.toString())).andExpect(jsonPath("$.content").value("只有已提交的台账可以终止"));
    }

    /** 他企业的台账不能查看、删除，其明细不能复制 */
    @Test
    void otherCompanyLedger() throws Exception {
        Cookie admin = admin();
        // Moving the ledger to company 2 puts it outside the admin's company.
        MemoryStore.get(ProtectEquipIssueRecord.class, 16122L).setCid(2L);
        // A ledger from another company yields a null record instead of an error page.
        mvc.perform(get(EQ + "viewRecord").cookie(admin).param("id", "16122")).andExpect(model().attribute("record", nullValue()));
        mvc.perform(get(EQ + "deleteRecord").cookie(admin).param("id", "16122")).andExpect(jsonPath("$.state").value("fail"));
        // Detail 16132 belongs to ledger 16122, so copying it is refused as well.
        mvc.perform(get(EQ + "cloneRecordDetail").cookie(admin).param("id", "16132")).andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(ProtectEquipIssueRecord.class, 16122L)).isNotNull();
        // Nothing was deleted or copied, so the two details are still present.
        assertThat(MemoryStore.all(ProtectEquipIssueRecordDetail.class)).hasSize(2);
    }
}
