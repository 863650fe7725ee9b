/*
 * Calls the demo-data endpoints under /demo/ as the admin and checks what they leave in
 * MemoryStore and on the risk pages. call requests each endpoint name in the order given and
 * requires a success state from each. reform counts stored ReformItemBasic rows of one list type.
 * Every test clears the demo risks before seeding them again, so its counts and name lookups start
 * from a known state.
 */
package cn.belrilia.web.controller.tools;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyTipsVo;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.core.date.DateUtil;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class DemoControllerTest extends WebTestSupport {

    /**
     * Each endpoint is requested and checked before the next one, so a failing name stops the loop
     * and the later names are not called.
     */
    private void call(Cookie admin, String... paths) throws Exception {
        for (String p : paths) {
            mvc.perform(get("/demo/" + p).cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        }
    }

    /**
     * Integer.valueOf(listType).equals(...) is false for a row whose list type is null, so such
     * rows are skipped and do not throw.
     */
    private long reform(int listType) {
        return MemoryStore.list(ReformItemBasic.class, r -> Integer.valueOf(listType).equals(r.getListType())).size();
    }

    /** 重置本企业演示数据；八类风险与在线监测异常风险的增删 */
    @Test
    void resetAndSeedDemoData() throws Exception {
        Cookie admin = admin();
        // After these four resets, each of the five entity types checked below must have no rows
        // at all.
        call(admin, "resetThree", "resetTrain", "resetWarn", "resetProtect");
        assertThat(MemoryStore.all(OccupationalSelfJudgeV308.class)).isEmpty();
        assertThat(MemoryStore.all(CompanyGradeV3Rec.class)).isEmpty();
        assertThat(MemoryStore.all(CheckResult.class)).isEmpty();
        assertThat(MemoryStore.all(TrainPlan.class)).isEmpty();
        assertThat(MemoryStore.all(CompanyTipsVo.class)).isEmpty();
        call(admin, "addEightRisk", "addAbnormalRisk");
        // Seeding the eight risks must yield exactly eight rows with list type 8.
        assertThat(reform(8)).isEqualTo(8);
        // The abnormal risks are stored as list type 9, and containsExactly also fixes their
        // order: two over-limit findings, then one over the warning value.
        assertThat(MemoryStore.list(ReformItemBasic.class, r -> Integer.valueOf(9).equals(r.getListType()))).extracting(ReformItemBasic::getRiskName)
                .containsExactly("粉尘超标：总尘 4.2 mg/m³，超过限值 4.0", "未佩戴口罩：喷涂车间人员未佩戴口罩", "粉尘超标：总尘 1.6 mg/m³，超过预警值 1.0");
        // Other resets run between the delete and the check, but the count of type 8 rows must
        // still be zero.
        call(admin, "delEightRisk", "resetSelfJudge", "resetRiskEv", "resetReport");
        assertThat(reform(8)).isZero();
        // List type 9 rows are removed by their own endpoint and are checked only after it runs.
        call(admin, "delAbnormalRisk");
        assertThat(reform(9)).isZero();
    }

    /** 新加的演示风险带来源，出现在风险清单中 */
    @Test
    void addedRisksListed() throws Exception {
        Cookie admin = admin();
        // Deleting both kinds first gives a baseline without demo risks, so seeding must raise the
        // total by exactly 8 + 3 = 11.
        call(admin, "delEightRisk", "delAbnormalRisk");
        // Only $.total is read from this listing response.
        int before = JsonPath.read(mvc.perform(get("/work/risk/getRiskListData").cookie(admin).param("rows", "0")).andReturn().getResponse().getContentAsString(), "$.total");
        call(admin, "addEightRisk", "addAbnormalRisk");
        mvc.perform(get("/work/risk/getRiskListData").cookie(admin).param("rows", "0")).andExpect(jsonPath("$.total").value(before + 11));
        Long id = MemoryStore.findOne(ReformItemBasic.class, r -> "粉尘危害风险".equals(r.getRiskName())).getId();
        // The risk detail model must carry the seeded risk's generation source text.
        mvc.perform(get("/work/risk/riskInfo").cookie(admin).param("id", "" + id)).andExpect(model().attribute("reform", hasProperty("generationSourceStr", is("问题清单-职业病防治检查"))));
    }

    /** 新加的演示风险可登记整改：整改期限为发现后 60 天，风险转为待验收 */
    @Test
    void addedRiskRectified() throws Exception {
        Cookie admin = admin();
        // Delete followed by add leaves one fresh set of eight, so findOne by name matches a
        // single row.
        call(admin, "delEightRisk", "addEightRisk");
        Long id = MemoryStore.findOne(ReformItemBasic.class, r -> "噪声危害风险".equals(r.getRiskName())).getId();
        // An acceptance with status 2 and one file id is posted, and the risk itself is expected
        // to move to status 2 afterwards.
        mvc.perform(post("/work/risk/saveGenerationAcce").cookie(admin).param("id", "" + id).param("acceptance.reformDirectorName", "孙八")
                .param("acceptance.reformMeasure", "加装隔声罩").param("acceptance.status", "2").param("files", "15051")).andExpect(jsonPath("$.state").value("success"));
        ReformItemAcceptanceRecord saved = MemoryStore.findOne(ReformItemAcceptanceRecord.class, a -> "孙八".equals(a.getReformDirectorName()));
        assertThat(saved).extracting(ReformItemAcceptanceRecord::getReformItemId, ReformItemAcceptanceRecord::getReformFinishedFiles).containsExactly(id, "15051");
        // The deadline is the risk's find time plus 60 days via DateUtil.offsetDay: a risk found
        // on day D must be due on day D+60.
        assertThat(saved.getRequireFinishTime()).isEqualTo(DateUtil.offsetDay(MemoryStore.get(ReformItemBasic.class, id).getFindTime(), 60));
        assertThat(MemoryStore.get(ReformItemBasic.class, id).getStatus()).isEqualTo((byte) 2);
    }
}
