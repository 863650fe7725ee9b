/*
 * Covers the compliance info controller: saving and reading promise item data, first-step
 * validation, submission that is blocked while risks are open, certificate selection, exit items
 * with appeals, and score recalculation. DATA is posted once and then read back through several
 * views of the same stored value. These tests create nothing new. They rely on the record 20101
 * and company 1 fixtures and change stored instances directly. fillAndSubmit must keep its order,
 * because submission checks the rectification items that are changed just before it.
 */
package cn.belrilia.web.controller.newcompliance;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class NewComplianceInfoControllerTest extends WebTestSupport {

    /**
     * One institutionInfo item for compliance 20101, item code 06 (itemcodeId 10601), setting
     * fcTotalNum to 4; contentType decides which info list returns the item.
     */
    static final String DATA = "{\"itemdata\":[{\"complianceId\":20101,\"itemCode\":\"06\",\"itemcodeId\":10601,\"fieldName\":\"fcTotalNum\",\"resultData\":\"4\",\"contentType\":\"institutionInfo\"}]}";

    /** 保存并载入承诺数据，未填本企业接害人数时停在第一步；存在未化解风险时拒绝提交，化解后提交 */
    @Test
    void fillAndSubmit() throws Exception {
        Cookie admin = admin();
        // initcompliance returns the admin company's record 20101.
        mvc.perform(get("/newcomplianceinfo/initcompliance").cookie(admin)).andExpect(jsonPath("$.id").value(20101));
        mvc.perform(post("/newcomplianceinfo/savepromisedata").cookie(admin).contentType(MediaType.APPLICATION_JSON).content(DATA)).andExpect(jsonPath("$.result").value(true));
        // loadItemData returns the item's fields keyed by fieldName, so fcTotalNum comes back as
        // the string 4.
        mvc.perform(get("/newcomplianceinfo/loadItemData").cookie(admin).param("complianceId", "20101").param("itemCode", "06")).andExpect(jsonPath("$.fcTotalNum").value("4"));
        mvc.perform(get("/newcomplianceinfo/getItemInfo").cookie(admin).param("complianceId", "20101").param("code", "06")).andExpect(jsonPath("$.itemdata[0].resultData").value("4"));
        // itemCount 1 is the single item saved above.
        mvc.perform(get("/newcomplianceinfo/getItemCollectInfo").cookie(admin).param("complianceId", "20101")).andExpect(jsonPath("$.itemCount").value(1));
        mvc.perform(get("/newcomplianceinfo/getInstitutionInfo").cookie(admin).param("complianceId", "20101")).andExpect(jsonPath("$[*].fieldName", contains("fcTotalNum")));
        // This is empty because the saved item's contentType is institutionInfo, not health
        // management.
        mvc.perform(get("/newcomplianceinfo/getHealthManagementInfo").cookie(admin).param("complianceId", "20101")).andExpect(jsonPath("$", empty()));
        // Validating the same data reports item 12 as incomplete with localNumCommit missing; the
        // response spells that key filedName.
        mvc.perform(post("/newcomplianceinfo/validaFristStepData").cookie(admin).contentType(MediaType.APPLICATION_JSON).content(DATA))
                .andExpect(jsonPath("$.result[0].code").value("12")).andExpect(jsonPath("$.result[0].fields[0].filedName").value("localNumCommit"));
        mvc.perform(get("/newcomplianceinfo/updatepagestate").cookie(admin).param("complianceId", "20101"));
        // updatepagestate clears the first-visit flag on the stored record.
        assertThat(MemoryStore.get(NewComplianceCompanyInfo.class, 20101L).getFirstTimeInPromisepage()).isFalse();
        mvc.perform(get("/newcomplianceinfo/addDefaultValue").cookie(admin).param("complianceId", "20101")).andExpect(content().string("成功"));
        // Submission is refused while a company 1 rectification item still has business status 1.
        mvc.perform(post("/newcomplianceinfo/submitcompliance").cookie(admin).param("complianceId", "20101"))
                .andExpect(jsonPath("$.content").value("贵公司存在未化解的风险，需先完成 风险化解>，方可进行下一步"));
        // Setting every company 1 item to business status 3 on the stored instances is enough for
        // the retry, with no save; the record then comes back with status 1.
        MemoryStore.list(ReformItemBasic.class, r -> r.getCid() == 1L).forEach(r -> r.setBusinessStatus((byte) 3));
        mvc.perform(post("/newcomplianceinfo/submitcompliance").cookie(admin).param("complianceId", "20101")).andExpect(jsonPath("$.result.status").value(1));
    }

    /** 选中、取消负责人证书 */
    @Test
    void pickCertificates() throws Exception {
        Cookie admin = admin();
        // Toggling certificate 10803 moves it from the unselected list to the selected list, where
        // its holder is 钱经理, while 10802 stays unselected.
        mvc.perform(get("/newcomplianceinfo/selectOrDeselect").cookie(admin).param("certificateId", "10803")).andExpect(status().isOk());
        mvc.perform(get("/newcomplianceinfo/selectedCertData").cookie(admin)).andExpect(jsonPath("$.rows[*].staffName", contains("钱经理")));
        mvc.perform(get("/newcomplianceinfo/unselectedCertData").cookie(admin)).andExpect(jsonPath("$.rows[*].id", allOf(hasItem(10802), not(hasItem(10803)))));
    }

    /** 退出项只留有效且在年限内的（罚款 2 级起、职业病 5 例以上 5 年内），申诉与撤销 */
    @Test
    void exitItemsAndAppeal() throws Exception {
        Cookie admin = admin();
        // Type 3 is still returned, but with an empty item list, so a group survives even when
        // filtering leaves nothing; type 1 keeps only item 20111.
        mvc.perform(get("/newcomplianceinfo/getExitItemInfo").cookie(admin).param("complianceId", "20101"))
                .andExpect(jsonPath("$[*].type", containsInAnyOrder(1, 2, 3))).andExpect(jsonPath("$[?(@.type == 1)].itemList[*].id", contains(20111)))
                .andExpect(jsonPath("$[?(@.type == 3)].itemList[*]", empty()));
        // The appeal targets itemcodeId 10001 and then shows up as appealObj on the type 1 group.
        mvc.perform(post("/newcomplianceinfo/sendAppeal").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"complianceId\":20101,\"itemcodeId\":10001,\"reason\":\"r\"}"))
                .andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/newcomplianceinfo/getExitItemInfo").cookie(admin).param("complianceId", "20101")).andExpect(jsonPath("$[?(@.type == 1)].appealObj.reason", contains("r")));
        // The appeal id is taken from the only stored objection apply.
        String id = MemoryStore.all(NewComplianceCompanyObjectionApply.class).get(0).getId().toString();
        // The first withdrawal succeeds, a second on the same id reports the appeal as terminated,
        // and unknown id 1 is treated as a bad request.
        mvc.perform(get("/newcomplianceinfo/withdrawAppeal").cookie(admin).param("appealId", id)).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/newcomplianceinfo/withdrawAppeal").cookie(admin).param("appealId", id)).andExpect(jsonPath("$.content").value("该申述已终止"));
        mvc.perform(get("/newcomplianceinfo/withdrawAppeal").cookie(admin).param("appealId", "1")).andExpect(jsonPath("$.content").value("请求不合法，缺少必要参数"));
        // Keyword 粉尘 matches a category whose importantTypeStr lists it together with another
        // hazard.
        mvc.perform(get("/newcomplianceinfo/getComplianceIndustryList").cookie(admin).param("keyWord", "粉尘")).andExpect(jsonPath("$.result.rows[*].importantTypeStr", hasItem("粉尘,噪声")));
    }

    /** 按请求的企业刷新分数（100-10-2-0），同步退出项数 */
    @Test
    void recalculate() throws Exception {
        Cookie admin = admin();
        // The refresh targets company 1 and item code 09.
        mvc.perform(get("/newcomplianceinfo/syncRefresh").cookie(admin).param("cid", "1").param("itemCode", "09")).andExpect(content().string("完成"));
        mvc.perform(get("/newcomplianceinfo/syncExitItem").cookie(admin)).andExpect(content().string("success"));
        // The score works out as 100 - 10 - 2 - 0 = 88; isEqualByComparingTo compares the
        // BigDecimal by value, so a scale such as 88.00 also passes, and syncExitItem sets the
        // exit item count to 3.
        mvc.perform(get("/newcomplianceinfo/recalculateScore").cookie(admin)).andExpect(content().string("success"));
        NewComplianceCompanyInfo info = MemoryStore.get(NewComplianceCompanyInfo.class, 20101L);
        assertThat(info.getComplianceScore()).isEqualByComparingTo("88");
        assertThat(info.getExitItemNum()).isEqualTo(3);
        // A refresh for company 2 leaves company 1's score at 88.
        mvc.perform(get("/newcomplianceinfo/syncRefresh").cookie(admin).param("cid", "2"));
        assertThat(MemoryStore.get(NewComplianceCompanyInfo.class, 20101L).getComplianceScore()).isEqualByComparingTo("88");
    }
}
