/*
 * Exercises the visual home page widgets and the company reminder popup for the admin's company,
 * company 1. Some tests add rectification items, compliance records or category deletions to the
 * store before calling an endpoint, so that a section's counts or visibility come from known data.
 * The popup tests record a reminder and expect the popup to stay hidden for the rest of that day.
 * The popup sections are shown or hidden depending on which records exist.
 */
package cn.belrilia.web.controller.home;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.company.model.CategoryInfo;
import cn.belrilia.modules.health.company.model.CompanyPopupReminder;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.core.date.DateUtil;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class VisualHomePageControllerTest extends WebTestSupport {

    /**
     * Adds a rectification item for company 1 with the given generation source and business
     * status, always with the dust risk type, so widget counts can be tied to known rows.
     */
    private static void reform(byte source, byte status) {
        ReformItemBasic r = new ReformItemBasic();
        r.setCid(1L);
        r.setGenerationSource(source);
        r.setBusinessStatus(status);
        r.setRiskType("粉尘");
        MemoryStore.save(r);
    }

    /** 可视化首页小部件：巡防进企、三同时、关键要素画像、风险类别（登录企业） */
    @Test
    void widgets() throws Exception {
        // The two added items share source 6 and differ only in status, 3 versus 1.
        reform((byte) 6, (byte) 3);
        reform((byte) 6, (byte) 1);
        Cookie c = admin();
        // These totals combine the seeded data with the two added items.
        mvc.perform(get("/visualHomePage/townshipAssistanceData").cookie(c))
                .andExpect(jsonPath("$.result.patrolNum").value(2)).andExpect(jsonPath("$.result.problemNum").value(5))
                .andExpect(jsonPath("$.result.rectifiedNum").value(4));
        mvc.perform(get("/visualHomePage/threeTimeDetail").cookie(c))
                .andExpect(jsonPath("$.result.totalNum").value(2)).andExpect(jsonPath("$.result.finishedNum").value(1));
        // For source 6, the portrait expects exactly one unfinished item, with the two added items
        // differing only in status.
        mvc.perform(get("/visualHomePage/keyFactorPortrait").cookie(c))
                .andExpect(jsonPath("$.result[?(@.generationSource == 6)].unFinishedNum", contains(1)));
        // Both added items carry the dust risk type, and the dust count is 2.
        mvc.perform(get("/visualHomePage/riskTypeListData").cookie(c))
                .andExpect(jsonPath("$.result[?(@.riskType == '粉尘')].riskTypeNum", contains(2)));
        mvc.perform(get("/visualHomePage/healthArchives").cookie(c)).andExpect(jsonPath("$.result[0].archiveName").value("在册员工"));
        mvc.perform(get("/visualHomePage/riskLevelListData").cookie(c)).andExpect(jsonPath("$.state").value("success"));
    }

    /** 提醒弹窗：当天记下提醒后不再弹；四部分按数据决定是否显示 */
    @Test
    void companyPopup() throws Exception {
        Cookie c = admin();
        mvc.perform(get("/visualHomePage/shouldShowPopup").cookie(c)).andExpect(jsonPath("$.result").value(true));
        // The cid in the body is 99, yet the stored reminder belongs to the logged-in company, 1,
        // and its time is today.
        mvc.perform(post("/visualHomePage/updateReminderTime").cookie(c).contentType(MediaType.APPLICATION_JSON).content("{\"cid\":99}"))
                .andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(CompanyPopupReminder.class)).singleElement()
                .satisfies(r -> assertThat(r.getCid()).isEqualTo(1L)).satisfies(r -> assertThat(DateUtil.isSameDay(r.getReminderTime(), new java.util.Date())).isTrue());
        // Once a reminder exists for today, the popup is no longer offered.
        mvc.perform(get("/visualHomePage/shouldShowPopup").cookie(c)).andExpect(jsonPath("$.result").value(false));
        // With the seeded data, the category, risk and tips sections are shown and the compliance
        // section is not. The risk details are ids 8281 and 8282 in that order.
        mvc.perform(get("/visualHomePage/getCompanyPopup").cookie(c))
                .andExpect(jsonPath("$.result.categoryDisplay").value(true)).andExpect(jsonPath("$.result.categoryDetails", hasSize(2)))
                .andExpect(jsonPath("$.result.riskDisplay").value(true)).andExpect(jsonPath("$.result.riskDetails[*].id", contains(8281, 8282)))
                .andExpect(jsonPath("$.result.complianceDisplay").value(false))
                .andExpect(jsonPath("$.result.companyTipsDisplay").value(true)).andExpect(jsonPath("$.result.companyTips", hasSize(3)));
    }

    /** 无分类信息时不显示该部分；最新合规记录未合规时显示 */
    @Test
    void popupSections() throws Exception {
        // Removing every category record hides the category section and drops its details from the
        // JSON.
        MemoryStore.all(CategoryInfo.class).forEach(i -> MemoryStore.delete(CategoryInfo.class, i.getId()));
        // A compliance record with status 2 for company 1 makes the compliance section appear and
        // carry that status.
        NewComplianceCompanyInfo info = new NewComplianceCompanyInfo();
        info.setCid(1L);
        info.setStatus(2);
        MemoryStore.save(info);
        mvc.perform(get("/visualHomePage/getCompanyPopup").cookie(admin()))
                .andExpect(jsonPath("$.result.categoryDisplay").value(false)).andExpect(jsonPath("$.result.categoryDetails").doesNotExist())
                .andExpect(jsonPath("$.result.complianceDisplay").value(true)).andExpect(jsonPath("$.result.compliance.status").value(2));
    }
}
