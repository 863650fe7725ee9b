/*
 * Exercises the controller under /riskResolution: list pages and counts, risk detail, encrypted
 * save and record views, edits to control measures, and the maintenance triggers. The requests
 * share records in MemoryStore, and several tests move an owner to company 2 partway through so
 * that the later calls in the same method check the refusals. Encrypted endpoints take a body
 * built with AesEncode.encrypt, and editAcceptRecord replies with a quoted ciphertext that
 * AesEncode.desEncrypt turns back into text. Background work is checked with await, which polls
 * until its condition holds or the tries run out.
 */
package cn.belrilia.web.controller.work.reform;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.bx.entity.BxRiskReport;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.belrilia.web.util.AesEncode;
import jakarta.servlet.http.Cookie;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class RiskResolutionControllerTest extends WebTestSupport {

    /**
     * Every endpoint name is appended to this prefix, which ends in a slash.
     */
    private static final String R = "/riskResolution/";

    /** 风险处理清单页、来源跳转、清单数据（外包体检单位名）与计数 */
    @Test
    void listRisks() throws Exception {
        Cookie c = admin();
        // For this company the key list page must set newCompanyState to 0.
        mvc.perform(get(R + "keyList").cookie(c)).andExpect(view().name("views/riskMitigationManagement/riskList")).andExpect(model().attribute("newCompanyState", 0));
        mvc.perform(get(R + "other2List").cookie(c)).andExpect(view().name("views/riskMitigationManagement/pilot2025/riskList"));
        mvc.perform(get(R + "indexGuideNewCompany").cookie(c)).andExpect(view().name("views/riskMitigationManagement/newCompanyGuide/riskList")).andExpect(model().attribute("cid", 1L));
        // forwardIndex answers with a redirect: name jjz leads to searchSource=4 and any other
        // name leads to a nav parameter, so only the start of Location is compared.
        mvc.perform(get(R + "forwardIndex").cookie(c).param("name", "jjz")).andExpect(header().string("Location", startsWith("/riskResolution/abnormalList?searchSource=4&")));
        mvc.perform(get(R + "forwardIndex").cookie(c).param("name", "x")).andExpect(header().string("Location", startsWith("/riskResolution/abnormalList?nav=")));
        // The filter selects the row with id 15001, and exactly one row may match so that its
        // outpackName can be compared as a single value.
        mvc.perform(get(R + "getRiskListData").cookie(c).param("searchSource", "4")).andExpect(jsonPath("$.list[?(@.id == 15001)].outpackName").value("外包单位甲"));
        mvc.perform(get(R + "getReformItemBasicCountView").cookie(c)).andExpect(jsonPath("$.result.keyListCount").value(2))
                .andExpect(jsonPath("$.result.abnormalListCount").value(0)).andExpect(jsonPath("$.result.hasRisks").value(true));
        // The result must hold exactly these five values, in any order.
        mvc.perform(get(R + "getOverFourMonthRisk").cookie(c)).andExpect(jsonPath("$.result", containsInAnyOrder(1, 3, 4, 9, 18)));
    }

    /** 不按来源的风险清单只列有来源的整改项（手工录入的隐患不在其中） */
    @Test
    void unfilteredRiskList() throws Exception {
        // The new risk gets only a cid and a name and has no source, so the list requested with an
        // empty searchSource must leave it out.
        ReformItemBasic hidden = new ReformItemBasic();
        hidden.setCid(1L);
        hidden.setReformItemName("手工录入隐患");
        MemoryStore.save(hidden);
        // rows 50 widens the page so paging cannot hide an id; the new id is compared as an int
        // because JsonPath reads these JSON numbers as Integer.
        mvc.perform(get(R + "getRiskListData").cookie(admin()).param("rows", "50").param("searchSource", "")).andExpect(jsonPath("$.list[*].id", hasItem(15001)))
                .andExpect(jsonPath("$.list[*].id", not(hasItem(hidden.getId().intValue()))));
    }

    /** 风险详情、来源（2023 年及以前单来源，之后多来源）、报告参数与管控措施；他企业的风险不给详情 */
    @Test
    void riskDetail() throws Exception {
        Cookie c = admin();
        mvc.perform(get(R + "riskInfo").cookie(c).param("id", "15001")).andExpect(view().name("views/riskMitigationManagement/riskInfo"))
                .andExpect(model().attribute("reform", hasProperty("riskName", is("车间噪声超标")))).andExpect(model().attribute("reform", hasProperty("generationSourceStr", is("问题清单-HSE体系检查"))));
        mvc.perform(get(R + "detailView").cookie(c).param("id", "15001")).andExpect(view().name("views/riskMitigationManagement/pilot2025/riskInfo"))
                .andExpect(model().attribute("reform", hasProperty("riskName", is("车间噪声超标"))));
        mvc.perform(get(R + "getAllRiskInfoList").cookie(c).param("id", "15001")).andExpect(jsonPath("$.result[0].sourceName").value("HSE体系检查"));
        mvc.perform(get(R + "getAllRiskInfoList").cookie(c).param("id", "15003")).andExpect(jsonPath("$.result[0].riskName").value("职业健康档案不全"));
        // An unknown id gets a 未找到数据 message instead of an empty result.
        mvc.perform(get(R + "getAllRiskInfoList").cookie(c).param("id", "99")).andExpect(jsonPath("$.content").value("未找到数据"));
        mvc.perform(get(R + "getRiskInfo").cookie(c).param("id", "15003")).andExpect(jsonPath("$.result.businessStatus").value(0));
        mvc.perform(get(R + "getBxRiskReportInfo").cookie(c).param("id", "15001")).andExpect(jsonPath("$.result.params").value("噪声 92dB(A)"));
        // Acceptance 15011 has two control measures, and the first file of the first measure shows
        // that files are attached to each measure.
        mvc.perform(get(R + "getReformCheckMeasureList").cookie(c).param("acceptanceId", "15011")).andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.list[0].fileList[0].fileName").value("整改照片.jpg"));
        mvc.perform(get(R + "getCheckMeasureFactorNameList").cookie(c).param("acceptanceId", "15011")).andExpect(jsonPath("$.result", containsInAnyOrder("噪声")));
        mvc.perform(get(R + "getRiskListInfo").cookie(c).param("id", "15001")).andExpect(jsonPath("$.result.riskName").value("车间噪声超标"));
        // From here risk 15001 and its report 15041 belong to company 2; the report is moved as
        // well so that getBxRiskReportInfo is checked against its own owner.
        MemoryStore.get(ReformItemBasic.class, 15001L).setCid(2L);
        MemoryStore.get(BxRiskReport.class, 15041L).setCid(2L);
        mvc.perform(get(R + "riskInfo").cookie(c).param("id", "15001")).andExpect(view().name("commons/error/default"));
        mvc.perform(get(R + "getAllRiskInfoList").cookie(c).param("id", "15001")).andExpect(jsonPath("$.content").value("未找到数据"));
        mvc.perform(get(R + "getRiskListInfo").cookie(c).param("id", "15001")).andExpect(jsonPath("$.result").doesNotExist());
        mvc.perform(get(R + "tabList").cookie(c).param("reformId", "15001")).andExpect(jsonPath("$.result").doesNotExist());
        mvc.perform(get(R + "viewAcceptRecord").cookie(c).param("reformId", "15001")).andExpect(jsonPath("$.content").value("未找到整改记录"));
        // editAcceptRecord sends the ciphertext as a JSON string, so the quotes around it are
        // stripped before decrypting.
        String enc = mvc.perform(get(R + "editAcceptRecord").cookie(c).param("reformId", "15001")).andReturn().getResponse().getContentAsString();
        assertThat(AesEncode.desEncrypt(enc.replace("\"", ""))).contains("未找到整改记录");
        mvc.perform(get(R + "getBxRiskReportInfo").cookie(c).param("id", "15001")).andExpect(jsonPath("$.result").doesNotExist());
        // Moving one measure of acceptance 15011 to another company makes the whole factor-name
        // list fail; that measure is not just dropped.
        MemoryStore.get(ReformCheckMeasure.class, 15031L).setCid(2L);
        mvc.perform(get(R + "getCheckMeasureFactorNameList").cookie(c).param("acceptanceId", "15011")).andExpect(jsonPath("$.state").value("fail"));
    }

    /** 加密提交整改、查看/编辑（加密返回）记录，微调与删除管控措施 */
    @Test
    void rectifyAndTuneMeasures() throws Exception {
        Cookie c = admin();
        // The whole JSON body is encrypted as one string; the nested acceptance keeps id 15011,
        // and the tabList check below, which expects one entry, shows that the existing record was
        // updated and no second one added.
        mvc.perform(post(R + "saveGenerationAcce").cookie(c).contentType(MediaType.APPLICATION_JSON)
                .content(AesEncode.encrypt("{\"id\":15001,\"acceptance\":{\"id\":15011,\"reformDirectorName\":\"钱七\",\"status\":2}}")))
                .andExpect(jsonPath("$.result.status").value(2));
        // An unknown id gets 未查询到整改信息 here, which is shorter than the message from the save under
        // /work/risk.
        mvc.perform(post(R + "saveGenerationAcce").cookie(c).contentType(MediaType.APPLICATION_JSON).content(AesEncode.encrypt("{\"id\":99}")))
                .andExpect(jsonPath("$.content").value("未查询到整改信息"));
        mvc.perform(get(R + "tabList").cookie(c).param("reformId", "15001")).andExpect(jsonPath("$.result.length()").value(1));
        mvc.perform(get(R + "viewAcceptRecord").cookie(c).param("reformId", "15001")).andExpect(jsonPath("$.result.reformDirector").value("钱七"));
        // After record 15013 is deleted, viewing risk 15003 must report that no record was found.
        MemoryStore.delete(ReformItemAcceptanceRecord.class, 15013);
        mvc.perform(get(R + "viewAcceptRecord").cookie(c).param("reformId", "15003")).andExpect(jsonPath("$.content").value("未找到整改记录"));
        String enc = mvc.perform(get(R + "editAcceptRecord").cookie(c).param("reformId", "15001")).andReturn().getResponse().getContentAsString();
        assertThat(AesEncode.desEncrypt(enc.replace("\"", ""))).contains("\"reformDirector\":\"钱七\"");
        // Only measureContent is sent, yet the reply still has factor name 噪声, so the save keeps
        // the fields of the stored measure that were not sent.
        mvc.perform(post(R + "saveReformCheckMeasure").cookie(c).param("id", "15032").param("measureContent", "更换减振垫")).andExpect(jsonPath("$.result.factorName").value("噪声"));
        mvc.perform(get(R + "showReformCheckMeasure").cookie(c).param("checkMeasureId", "15032")).andExpect(jsonPath("$.result.measureContent").value("更换减振垫"));
        // A second delete of the same id reports 删除失败, so a missing row counts as a failed delete.
        mvc.perform(post(R + "deleteReformCheckMeasure").cookie(c).param("id", "15032")).andExpect(jsonPath("$.content").value("删除成功"));
        mvc.perform(post(R + "deleteReformCheckMeasure").cookie(c).param("id", "15032")).andExpect(jsonPath("$.content").value("删除失败"));
        // Only measure 15031 is left after the deletes.
        assertThat(MemoryStore.all(ReformCheckMeasure.class)).extracting(ReformCheckMeasure::getId).containsExactly(15031L);
        // Once 15031 belongs to company 2, delete, show and save must all refuse, and the last
        // assertion proves that the save left its cid and content as they were.
        MemoryStore.get(ReformCheckMeasure.class, 15031L).setCid(2L);
        mvc.perform(post(R + "deleteReformCheckMeasure").cookie(c).param("id", "15031")).andExpect(jsonPath("$.content").value("删除失败"));
        mvc.perform(get(R + "showReformCheckMeasure").cookie(c).param("checkMeasureId", "15031")).andExpect(jsonPath("$.result").doesNotExist());
        mvc.perform(post(R + "saveReformCheckMeasure").cookie(c).param("id", "15031").param("measureContent", "改")).andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(ReformCheckMeasure.class, 15031L)).extracting(ReformCheckMeasure::getCid, ReformCheckMeasure::getMeasureContent).containsExactly(2L, "佩戴耳塞");
    }

    /** 后台维护：自动验收、按来源删除、生成画像风险（参数不全时拒绝）、归档两个月自动完成 */
    @Test
    void maintenanceTriggers() throws Exception {
        Cookie c = admin();
        // Record 15011 is put in status 2 before autoAcceptance runs, and risk 15001 is then
        // expected to reach business status 3.
        ReformItemAcceptanceRecord rec = MemoryStore.get(ReformItemAcceptanceRecord.class, 15011);
        rec.setStatus((byte) 2);
        mvc.perform(get(R + "autoAcceptance").cookie(c).param("cids", "1")).andExpect(content().string("自动验收完成"));
        // The status change is polled with await, not checked at once after the reply.
        await(() -> Objects.equals(MemoryStore.get(ReformItemBasic.class, 15001).getBusinessStatus(), (byte) 3));
        // Deleting by cid 1 and source 18 must remove risk 15003.
        mvc.perform(get(R + "deleteReform").cookie(c).param("cidList", "1").param("generationSources", "18")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(ReformItemBasic.class, 15003)).isNull();
        // With all four parameters the generator creates exactly one risk with pushDate 2026年,
        // named after that year.
        mvc.perform(get(R + "divideBatchGenKeyReform").cookie(c).param("cids", "1").param("generationSource", "20").param("year", "2026").param("dataSource", "1"))
                .andExpect(content().string("生成画像风险--单独完成20"));
        assertThat(MemoryStore.list(ReformItemBasic.class, r -> "2026年".equals(r.getPushDate()))).extracting(ReformItemBasic::getRiskName).containsExactly("2026年关键要素画像风险");
        // If year and dataSource are left out, the request is refused with a message about the
        // company id, not about the missing fields.
        mvc.perform(get(R + "divideBatchGenKeyReform").cookie(c).param("cids", "1").param("generationSource", "20")).andExpect(content().string("企业id不能为空"));
        mvc.perform(get(R + "onlyFileAcceptReformAfterTwoMonth").cookie(c).param("cids", "1")).andExpect(content().string("归档整改两个月以上的整改已完成"));
        // All LiteArchive records are removed first, and the generated risk searched for below is
        // expected only after that.
        MemoryStore.all(LiteArchive.class).forEach(a -> MemoryStore.delete(LiteArchive.class, a.getId()));
        mvc.perform(get(R + "autoGenKeyFactorReform").cookie(c).param("cids", "1")).andExpect(content().string("自动生成关键因素画像整改完成"));
        await(() -> MemoryStore.findOne(ReformItemBasic.class, r -> "职业健康监护档案未建全".equals(r.getRiskName())) != null);
    }

    /**
     * Calls done up to 50 times with 100 ms between tries, about five seconds at most, then
     * asserts it once more so that a condition that never holds fails the test and the wait cannot
     * go on forever.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertThat(done.getAsBoolean()).isTrue();
    }
}
