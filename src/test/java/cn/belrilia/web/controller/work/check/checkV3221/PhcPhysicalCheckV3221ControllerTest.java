/*
 * Tests the company's new-format check data: years, yearly statistics, the list, a detailed view
 * with third-party matching, per-staff conclusions, a staff's checks, deleted staff,
 * labour-dispatch staff, the conclusion and patient lists, and the conversion tasks. The tasks
 * test turns completed checks into new records and then edits a stored record by hand. The recount
 * must restore that edit, and the exact set of converted records shows that running the conversion
 * twice added no duplicates.
 */
package cn.belrilia.web.controller.work.check.checkV3221;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class PhcPhysicalCheckV3221ControllerTest extends WebTestSupport {

    /** 本企业新体检数据：年份、年度统计、列表、查看（含第三方匹配）、人员结论、个人体检、已删人员、劳务派遣 */
    @Test
    void browse() throws Exception {
        Cookie admin = admin();
        // yearList holds only 2026 for the seed, and the watermark text is set from the company.
        mvc.perform(get("/work/newCheck/toIndex").cookie(admin)).andExpect(model().attribute("yearList", contains(2026)))
                .andExpect(model().attribute("watermarkedTextInformation", "示例职业健康有限公司"));
        // For 2026: three persons, one suspected and two on the job; 2025 has none on the job.
        mvc.perform(post("/work/newCheck/statisticsByYear").cookie(admin).param("year", "2026"))
                .andExpect(jsonPath("$.result.personNum").value(3)).andExpect(jsonPath("$.result.suspectedNum").value(1)).andExpect(jsonPath("$.result.onJobNum").value(2));
        mvc.perform(post("/work/newCheck/statisticsByYear").cookie(admin).param("year", "2025")).andExpect(jsonPath("$.result.onJobNum").value(0));
        // With isSearchThirdMatch at 1 the list returns the single report R2026001.
        mvc.perform(post("/work/newCheck/listData").cookie(admin).param("isSearchThirdMatch", "1")).andExpect(jsonPath("$.rows[*].reportNo", contains("R2026001")));
        // The view lists the check's staff in this order.
        mvc.perform(get("/work/newCheck/toView").cookie(admin).param("id", "11001").param("isSearchThirdMatch", "1"))
                .andExpect(model().attribute("model", hasProperty("staffs", contains(hasProperty("staffName", is("张三")), hasProperty("staffName", is("李四"))))));
        // Filtering check 11001 by conclusion 4 keeps one staff.
        mvc.perform(post("/work/newCheck/getPhcPhysicalResult").cookie(admin).param("id", "11001").param("conclusion", "4")).andExpect(jsonPath("$.rows[*].staffName", contains("李四")));
        // conclusion comes back as a string.
        mvc.perform(post("/work/newCheck/getPhcPhysicalResultView").cookie(admin).param("id", "11002")).andExpect(jsonPath("$.result.conclusion").value("4"));
        // Staff 11001 has only check 11002 in their history.
        mvc.perform(get("/work/newCheck/staffCheckList").cookie(admin).param("checkStaffId", "11001")).andExpect(jsonPath("$.rows[*].id", contains(11002)));
        // An unknown staff id gives an empty body, not an empty JSON list.
        mvc.perform(get("/work/newCheck/staffCheckList").cookie(admin).param("checkStaffId", "999")).andExpect(content().string(""));
        // The response shows the full ID number under idCardMix and leaves out idcardCode; the
        // next check shows the stored row still has idcardCode, so it is only left out of the
        // response.
        mvc.perform(post("/work/newCheck/getDelStaffListPage").cookie(admin))
                .andExpect(jsonPath("$.data[0].idCardMix").value("330102198803033457")).andExpect(jsonPath("$.data[0].idcardCode").doesNotExist());
        assertThat(MemoryStore.get(PhcPhysicalStaffCheckInfo.class, 11003L).getIdcardCode()).isNotNull();
        mvc.perform(get("/work/newCheck/laborDispatchList").cookie(admin)).andExpect(jsonPath("$.rows[*].staffName", contains("李四")));
    }

    /** 按结论的名单；按信用代码的职业病患者列表与详情 */
    @Test
    void conclusionsAndPatients() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/work/newCheck/toYszybList").cookie(admin)).andExpect(view().name("work/check/checkV3221/yszybList"));
        // Conclusion 3 lists one staff.
        mvc.perform(post("/work/newCheck/getListByConclusion").cookie(admin).param("conclusion", "3")).andExpect(jsonPath("$.rows[*].staffName", contains("张三")));
        // The patient list nests its rows under result.
        mvc.perform(get("/work/newCheck/getPatientList").cookie(admin).param("year", "2026")).andExpect(jsonPath("$.result.rows[*].name", contains("张三")));
        // Details are looked up by id and include the diagnosing organisation.
        mvc.perform(get("/work/newCheck/getZybPatientDetailById").cookie(admin).param("id", "11001")).andExpect(jsonPath("$.result.diagnoseOrg").value("杭州市职业病防治院"));
    }

    /** 转换任务：已完成体检转成新体检数据（不重复），重算人数 */
    @Test
    void tasks() throws Exception {
        Cookie admin = admin();
        // Conversion for a social credit code answers with plain text.
        mvc.perform(post("/work/newCheck/convertedData").cookie(admin).param("unifiedSocialCcs", "91330100MA00000001")).andExpect(content().string("转换完成"));
        mvc.perform(get("/work/newCheck/phcPhysicalCheckTask").cookie(admin)).andExpect(content().string("success"));
        // The twelve converted records all carry a fromCheckId; the exact set of report numbers
        // with person counts shows that neither call converted a check twice.
        assertThat(MemoryStore.list(PhcPhysicalCheckV3221.class, r -> r.getFromCheckId() != null)).extracting(PhcPhysicalCheckV3221::getReportNo, PhcPhysicalCheckV3221::getCheckNum)
                .containsExactlyInAnyOrder(org.assertj.core.groups.Tuple.tuple("TJ20260301001", 3), org.assertj.core.groups.Tuple.tuple("TJ20250601001", 1),
                        org.assertj.core.groups.Tuple.tuple("TJ20260310001", 2), org.assertj.core.groups.Tuple.tuple("TJ20250520001", 2),
                        org.assertj.core.groups.Tuple.tuple("TJ20260402001", 2), org.assertj.core.groups.Tuple.tuple("TJ20260618001", 1),
                        org.assertj.core.groups.Tuple.tuple("TJ20250811001", 1), org.assertj.core.groups.Tuple.tuple("TJ20260310002", 2),
                        org.assertj.core.groups.Tuple.tuple("TJ20260506001", 1), org.assertj.core.groups.Tuple.tuple("TJ20260601001", 1),
                        org.assertj.core.groups.Tuple.tuple("TJ20250410001", 2), org.assertj.core.groups.Tuple.tuple("TJ20240501001", 1));
        // checkNum is zeroed by hand so the 2026 recount has to bring it back to 3.
        MemoryStore.get(PhcPhysicalCheckV3221.class, 11001L).setCheckNum(0);
        mvc.perform(get("/work/newCheck/updateCheckNum").cookie(admin).param("year", "2026")).andExpect(content().string("success"));
        assertThat(MemoryStore.get(PhcPhysicalCheckV3221.class, 11001L).getCheckNum()).isEqualTo(3);
        mvc.perform(post("/work/newCheck/changeGeneratedData").cookie(admin)).andExpect(content().string("体检数据处理完成"));
        // changeGeneratedData marks staff check info as generated, checked here on row 11001.
        assertThat(MemoryStore.get(PhcPhysicalStaffCheckInfo.class, 11001L).getIsGenerated()).isTrue();
    }
}
