/*
 * Exercises the compliance info controller end to end. It fills promise data item by item, reads
 * it back as totals, defaults and loaded values, and passes step one so that compliance 20001
 * moves to step 2 and can be submitted. It also covers failing validation, toggling certificate
 * selection, grouping of exit items, appeals, withdrawals, industry lookup and score
 * recalculation. Each request builds on the state left in MemoryStore by the calls before it, so
 * reordering them changes the expected values.
 */
package cn.belrilia.web.controller.compliance;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.compliance.entity.ComplianceScoreChangeRecord;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.math.BigDecimal;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class ComplianceInfoControllerTest extends WebTestSupport {

    /**
     * Builds one item-data JSON object for compliance 20001 with contentType staffBasicInfo. The
     * value passes through %s inside quotes, so 3 becomes "3" and an empty string stays "", which
     * is how the load endpoints later return them.
     */
    static String row(String code, long itemcodeId, String field, Object value) {
        return String.format("{\"complianceId\":20001,\"itemCode\":\"%s\",\"itemcodeId\":%d,\"fieldName\":\"%s\",\"resultData\":\"%s\",\"contentType\":\"staffBasicInfo\"}", code, itemcodeId, field, value);
    }

    /** 逐项保存承诺数据、汇总、载入、默认值；第一步校验通过后进入第 2 步，提交合规 */
    @Test
    void fillAndSubmit() throws Exception {
        Cookie admin = admin();
        // Counts company 1's valid non-third-party staff. Only an explicit FALSE isValid excludes
        // a person, and a null isThirdParty counts as local. Step-one validation compares
        // localNumCommit against this number.
        long local = MemoryStore.list(StaffInfo.class, s -> s.getCid() == 1L && !Boolean.FALSE.equals(s.getIsValid()) && !Boolean.TRUE.equals(s.getIsThirdParty())).size();
        // Counts third-party staff on the same validity rule; this number is submitted as
        // outNumCommit so the head-count check matches.
        long out = MemoryStore.list(StaffInfo.class, s -> s.getCid() == 1L && !Boolean.FALSE.equals(s.getIsValid()) && Boolean.TRUE.equals(s.getIsThirdParty())).size();
        mvc.perform(get("/complianceinfo/initcompliance").cookie(admin)).andExpect(jsonPath("$.id").value(20001));
        mvc.perform(post("/complianceinfo/savepromisedata").cookie(admin).contentType(MediaType.APPLICATION_JSON)
                .content("{\"itemdata\":[" + row("06", 10601, "fcTotalNum", 3) + "," + row("06", 10601, "fcRemark", "") + "]}")).andExpect(jsonPath("$.result").value(true));
        mvc.perform(get("/complianceinfo/getItemInfo").cookie(admin).param("complianceId", "20001").param("code", "06")).andExpect(jsonPath("$.itemdata.length()").value(2));
        mvc.perform(get("/complianceinfo/getItemCollectInfo").cookie(admin).param("complianceId", "20001"))
                .andExpect(jsonPath("$.fieldCount").value(2)).andExpect(jsonPath("$.filledCount").value(1));
        mvc.perform(get("/complianceinfo/addDefaultValue").cookie(admin).param("complianceId", "20001").param("type", "staffBasicInfo")).andExpect(content().string("成功"));
        mvc.perform(get("/complianceinfo/loadItemData").cookie(admin).param("complianceId", "20001").param("itemCode", "06"))
                .andExpect(jsonPath("$.fcTotalNum").value("3")).andExpect(jsonPath("$.fcRemark").value("0"));
        mvc.perform(get("/complianceinfo/loadRefData").cookie(admin).param("complianceId", "20001").param("itemCode", "06")).andExpect(jsonPath("$.fcTotalNum").value("3"));
        mvc.perform(get("/complianceinfo/getStaffBasicInfo").cookie(admin).param("complianceId", "20001")).andExpect(jsonPath("$.length()").value(2));
        mvc.perform(get("/complianceinfo/updatepagestate").cookie(admin).param("complianceId", "20001")).andExpect(jsonPath("$.result").value("更新成功"));
        // Covers items 06 and 09 to 13. Item 13 carries the real staff counts from above, so the
        // validation below finds nothing wrong.
        String all = String.join(",", row("06", 10601, "fcTotalNum", 3), row("09", 10901, "a", 1), row("10", 11001, "a", 1), row("11", 11101, "a", 1),
                row("12", 11201, "hasOccupationalTransfer", 1), row("13", 11303, "localNumCommit", local), row("13", 11303, "outNumCommit", out));
        mvc.perform(post("/complianceinfo/validaFristStepData").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"itemdata\":[" + all + "]}"))
                .andExpect(jsonPath("$.result", empty()));
        assertThat(MemoryStore.get(ComplianceCompanyInfo.class, 20001L).getStep()).isEqualTo((byte) 2);
        mvc.perform(post("/complianceinfo/submitcompliance").cookie(admin).param("complianceId", "20001")).andExpect(jsonPath("$.status").value(1));
    }

    /** 接害人数与系统不符（外来人数报在 outNumCommit）、未填合规项时停在第一步；空数据失败 */
    @Test
    void validationFails() throws Exception {
        Cookie admin = admin();
        // Both counts are set to 999, which cannot match the staff counted from company 1. The
        // error is reported under code 12 and lists both fields, under the key filedName as the
        // response spells it.
        mvc.perform(post("/complianceinfo/validaFristStepData").cookie(admin).contentType(MediaType.APPLICATION_JSON)
                .content("{\"itemdata\":[" + row("13", 11303, "localNumCommit", 999) + "," + row("13", 11303, "outNumCommit", 999) + "]}"))
                .andExpect(jsonPath("$.result[0].code").value("12")).andExpect(jsonPath("$.result[0].fields[*].filedName", contains("localNumCommit", "outNumCommit")));
        // An empty itemdata array is rejected with a message rather than an empty error list.
        mvc.perform(post("/complianceinfo/validaFristStepData").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"itemdata\":[]}"))
                .andExpect(jsonPath("$.content").value("承诺数据不能为空"));
        // Neither failure advances the step or persists any item rows.
        assertThat(MemoryStore.get(ComplianceCompanyInfo.class, 20001L).getStep()).isEqualTo((byte) 1);
        assertThat(MemoryStore.all(ComplianceCompanyItemdata.class)).isEmpty();
    }

    /** 选中负责人证书后从未选移到已选，再点取消 */
    @Test
    void pickCertificates() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/complianceinfo/unselectedCertData").cookie(admin)).andExpect(jsonPath("$.rows[*].id", hasItems(10802, 10803)));
        // selectOrDeselect is a toggle. This first call moves certificate 10802 into the selected
        // list, and the same call at the end removes it, leaving zero records.
        mvc.perform(get("/complianceinfo/selectOrDeselect").cookie(admin).param("certificateId", "10802")).andExpect(status().isOk());
        mvc.perform(get("/complianceinfo/selectedCertData").cookie(admin))
                .andExpect(jsonPath("$.rows[*].certificateId", contains(10802))).andExpect(jsonPath("$.rows[0].staffName").value("赵总"));
        mvc.perform(get("/complianceinfo/unselectedCertData").cookie(admin)).andExpect(jsonPath("$.rows[*].id", not(hasItem(10802))));
        mvc.perform(get("/complianceinfo/selectOrDeselect").cookie(admin).param("certificateId", "10802"));
        mvc.perform(get("/complianceinfo/selectedCertData").cookie(admin)).andExpect(jsonPath("$.records").value(0));
    }

    /** 退出项按类型分组（缺失的职业病类型补空组），申诉、重复申诉、撤销与再撤销，合规行业（按类别或行业名称查，带行业名称） */
    @Test
    void exitItemsAndAppeal() throws Exception {
        Cookie admin = admin();
        // Groups come back ordered by type 1 to 4. Type 3 has no items but still appears, with an
        // empty itemList.
        mvc.perform(get("/complianceinfo/getExitItemInfo").cookie(admin).param("complianceId", "20001"))
                .andExpect(jsonPath("$[*].type", contains(1, 2, 3, 4))).andExpect(jsonPath("$[0].hasExititems").value(true))
                .andExpect(jsonPath("$[1].itemList.length()").value(2)).andExpect(jsonPath("$[2].itemList", empty()));
        String appeal = "{\"complianceId\":20001,\"itemcodeId\":10001,\"reason\":\"已整改\"}";
        mvc.perform(post("/complianceinfo/sendAppeal").cookie(admin).contentType(MediaType.APPLICATION_JSON).content(appeal)).andExpect(jsonPath("$.state").value("success"));
        // A second appeal on item 10001 is refused while the first one is still unresolved.
        mvc.perform(post("/complianceinfo/sendAppeal").cookie(admin).contentType(MediaType.APPLICATION_JSON).content(appeal)).andExpect(jsonPath("$.content").value("该小项存在未解决的企业申述"));
        mvc.perform(get("/complianceinfo/getExitItemInfo").cookie(admin).param("complianceId", "20001")).andExpect(jsonPath("$[0].appealObj.reason").value("已整改"));
        String id = MemoryStore.all(ComplianceCompanyObjectionApply.class).get(0).getId().toString();
        mvc.perform(get("/complianceinfo/withdrawAppeal").cookie(admin).param("appealId", id)).andExpect(jsonPath("$.state").value("success"));
        // Withdrawing the same appeal twice fails the second time because it is already
        // terminated.
        mvc.perform(get("/complianceinfo/withdrawAppeal").cookie(admin).param("appealId", id)).andExpect(jsonPath("$.content").value("该申述已终止"));
        // An appeal without itemcodeId is rejected as missing a required parameter.
        mvc.perform(post("/complianceinfo/sendAppeal").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"complianceId\":20001}"))
                .andExpect(jsonPath("$.content").value("请求不合法，缺少必要参数"));
        // Item 10701 needs detection data before an appeal can be filed; none exists, so the
        // request is refused.
        mvc.perform(post("/complianceinfo/sendAppeal").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"complianceId\":20001,\"itemcodeId\":10701,\"productionTime\":\"2026-01-01 00:00:00\"}"))
                .andExpect(jsonPath("$.content").value("暂无检测数据，无法提交申诉，请按要求进行职业病危害因素检测工作"));
        // The keyword matches either the hazard types, as in 噪声 found inside "粉尘,噪声", or the
        // industry name, as in 家具 in the next call.
        mvc.perform(get("/complianceinfo/getComplianceIndustryList").cookie(admin).param("keyWord", "噪声")).andExpect(jsonPath("$.result.rows[*].importantTypeStr", hasItem("粉尘,噪声")));
        mvc.perform(get("/complianceinfo/getComplianceIndustryList").cookie(admin).param("keyWord", "家具")).andExpect(jsonPath("$.result.rows[*].industryName", contains("木质家具制造")));
    }

    /** 刷新按有效退出项扣分（100-10-5），同步退出项数，记录每日分数变更 */
    @Test
    void recalculate() throws Exception {
        Cookie admin = admin();
        // Recalculation deducts for each active exit item: 100 - 10 - 5 = 85, with exitItemNum 2.
        mvc.perform(get("/complianceinfo/recalculateScore").cookie(admin)).andExpect(content().string("success"));
        mvc.perform(get("/complianceinfo/syncRefresh").cookie(admin).param("itemCode", "06")).andExpect(content().string("完成"));
        mvc.perform(get("/complianceinfo/syncExitItem").cookie(admin)).andExpect(content().string("success"));
        ComplianceCompanyInfo info = MemoryStore.get(ComplianceCompanyInfo.class, 20001L);
        assertThat(info.getComplianceScore()).isEqualByComparingTo("85");
        assertThat(info.getExitItemNum()).isEqualTo(2);
        // Change records appear in the order written: first the daily change at 100, then the item
        // 06 refresh at 85.
        assertThat(MemoryStore.all(ComplianceScoreChangeRecord.class)).extracting(ComplianceScoreChangeRecord::getAfterScore, ComplianceScoreChangeRecord::getReason)
                .containsExactly(org.assertj.core.groups.Tuple.tuple(new BigDecimal(100), "每日分数变更"), org.assertj.core.groups.Tuple.tuple(new BigDecimal(85), "刷新合规数据06"));
    }
}
