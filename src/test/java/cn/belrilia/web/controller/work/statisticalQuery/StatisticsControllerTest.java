package cn.belrilia.web.controller.work.statisticalQuery;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmMapByWorkAndYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckChemicalConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckConcentrationStat;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.scene.SceneInspection;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileVo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateUtil;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class StatisticsControllerTest extends WebTestSupport {

    private static final int Y = LocalDate.now().getYear();
    private static final String V = "work/statisticalQuery/statistical/";

    /** 种子数据（s18.json）按 2026 年写成：移到今年 */
    @BeforeEach
    void toThisYear() {
        int d = Y - 2026;
        MemoryStore.list(PhcPhysicalCheckData.class, r -> r.getId() / 1000 == 18).forEach(r -> r.setCheckDate(DateUtil.offset(r.getCheckDate(), DateField.YEAR, d)));
        MemoryStore.list(ReformItemBasic.class, r -> r.getId() / 1000 == 18).forEach(r -> r.setCreateDate(DateUtil.offset(r.getCreateDate(), DateField.YEAR, d)));
        MemoryStore.all(SceneInspection.class).forEach(r -> r.setInspectionDate(DateUtil.offset(r.getInspectionDate(), DateField.YEAR, d)));
        MemoryStore.all(CheckRecordFileVo.class).forEach(r -> r.setCheckDate(r.getCheckDate().plusYears(d)));
    }

    private MockHttpServletRequestBuilder count(Cookie c, String... kv) {
        MockHttpServletRequestBuilder b = post("/statistical/toCountPage").cookie(c);
        for (int i = 0; i < kv.length; i += 2) {
            b.param(kv[i], kv[i + 1].split(","));
        }
        return b;
    }

    private Map<String, Object> page(MockHttpServletRequestBuilder b, String view) throws Exception {
        return mvc.perform(b).andExpect(view().name(V + view)).andReturn().getModelAndView().getModel();
    }

    private static Object json(Map<String, Object> m, String key, String path) {
        return JsonPath.read(m.get(key).toString(), path);
    }

    /** J18.1 首页本年体检汇总；体检结果（按周期）、按部门的体检异常（补全未检部门）、体检趋势（一个与多个部门） */
    @Test
    void healthCounts() throws Exception {
        Cookie c = admin();
        mvc.perform(get("/statistical").cookie(c)).andExpect(view().name(V + "countIndex"))
                .andExpect(model().attribute("resultCount", allOf(hasProperty("oc", is(1)), hasProperty("recheck", is(1)), hasProperty("sd", is(0)))))
                .andExpect(model().attribute("reviewCheckCo", allOf(hasProperty("total", is(1)), hasProperty("normal", is(1)))));
        page(count(c, "countType", "1", "healthContent", "1", "timeType", "2", "beginYear", "" + (Y - 1), "endYear", "" + Y), "healthCheckCount1");
        Map<String, Object> m = page(count(c, "countType", "1", "healthContent", "2", "timeType", "1", "countYear", "" + Y, "countObject", "1",
                "deptId", "18001,18002", "deptOrWOrks[0].deptOrWorkId", "18003", "deptOrWOrks[0].deptOrWorkName", "质检部"), "healthCheckCount2");
        assertThat(json(m, "AbnormalSummList", "$[*].total")).isEqualTo(List.of(3, 1, 0));
        assertThat(json(m, "AbnormalSummList", "$[*].oc")).isEqualTo(List.of(1, 0, 0));
        assertThat(json(m, "onCheckData", "$[?(@.deptOrWorkId==18001)].total")).isEqualTo(List.of(2));
        assertThat(json(m, "AbnormalSummList", "$[2].deptOrWorkName")).isEqualTo("质检部");
        m = page(count(c, "countType", "1", "healthContent", "3", "timeRange", "3", "countObject", "1", "deptId", "18001"), "healthCheckCount3");
        assertThat(json(m, "yearCountList", "$[*].checkYear")).isEqualTo(List.of(Y - 2, Y - 1, Y));
        assertThat(json(m, "yearCountList", "$[*].abnormalRate")).isEqualTo(List.of(0.0, 100.0, 33.33));
        assertThat(json(m, "deptOrworkPhcCountList", "$[0].rates[2].normalRate")).isEqualTo(66.67);
        page(count(c, "countType", "1", "healthContent", "3", "timeRange", "5", "countObject", "2", "workRoleId", "18011,18012"), "healthCheckCount4");
    }

    /** J18.1 危害因素超限汇总、各因素岗位超标率（因素不相邻时也合为一行）、单岗位与多岗位检测趋势 */
    @Test
    void factorCounts() throws Exception {
        Cookie c = admin();
        Map<String, Object> m = page(count(c, "countType", "2", "factorsContent", "1", "timeType", "1", "countYear", "" + Y), "factorsCount1");
        assertThat((List<HcCheckHarmMapByWorkAndYear>) m.get("relituData")).extracting(HcCheckHarmMapByWorkAndYear::getWorkName, w -> w.getHarmCheckResult().get(18201L), w -> w.getHarmCheckResult().get(567L))
                .containsExactlyInAnyOrder(org.assertj.core.groups.Tuple.tuple("喷漆工", "超标", "符合"), org.assertj.core.groups.Tuple.tuple("打磨工", "", "超标"));
        assertThat(json(m, "hcCheckCollectDataStatList1", "$[?(@.harmId==567)].workNames")).isEqualTo(List.of("打磨工,"));
        mvc.perform(post("/statistical/getHcCheckWorkPointRateData").cookie(c).param("beginYear", "" + (Y - 1)).param("endYear", "" + Y))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[*].harmName", contains("噪声", "苯")))
                .andExpect(jsonPath("$.rows[*].rate", contains("0.50", "1.00")));
        m = page(count(c, "countType", "2", "factorsContent", "2", "timeRange", "3", "workRoleId", "18011"), "factorsCount2");
        assertThat(json(m, "countList", "$[?(@.year==" + Y + ")].harmCount")).isEqualTo(List.of(1));
        HcCheckChemicalConcentrationVo benzene = ((HcCheckConcentrationStat) m.get("hcCheckConcentrationStat")).getChemicals().get(0).getList().stream()
                .filter(v -> v.getYear() == Y - 1).findFirst().orElseThrow();
        assertThat(List.of(benzene.getCtwaMin(), benzene.getCtwaMax(), benzene.getCtwaAvg())).containsExactly(0.0, 3.2, 1.6);
        m = page(count(c, "countType", "2", "factorsContent", "2", "timeRange", "3", "workRoleId", "18011,18012"), "factorsCount3");
        assertThat(json(m, "countList", "$[?(@.workId==18012)].list[*].count")).isEqualTo(List.of(1, 1, 1));
    }

    /** J18.1 隐患排查统计（职业卫生检查表）、按部门的整改统计、近三年整改趋势（由早到晚） */
    @Test
    void sceneCounts() throws Exception {
        Cookie c = admin();
        Map<String, Object> m = page(count(c, "countType", "3", "sceneContent", "1", "countYear", "" + Y, "inspectionType", "1"), "sceneCount1");
        assertThat(m.get("inspectionTypeSumm")).hasFieldOrPropertyWithValue("occupationalHealth", 2).hasFieldOrPropertyWithValue("all", 2);
        assertThat(m.get("reformLevelSumm")).hasFieldOrPropertyWithValue("all", 3).hasFieldOrPropertyWithValue("majorStop", 1);
        assertThat((List<Integer>) m.get("inspectionMonthSummJson")).element(2).isEqualTo(2);
        m = page(count(c, "countType", "3", "sceneContent", "2", "countYear", "" + Y, "deptOrWOrks[0].deptOrWorkId", "2"), "sceneCount2");
        assertThat(json(m, "reformOrgCountSumm", "$[*]['orgName','all','finished']")).isEqualTo(List.of(Map.of("orgName", "生产部", "all", 2, "finished", 1)));
        m = page(count(c, "countType", "3", "sceneContent", "3", "timeRange", "3"), "sceneCount3");
        assertThat(json(m, "reformTrendSummJson", "$[*].year")).isEqualTo(List.of(Y - 2, Y - 1, Y));
        assertThat(json(m, "reformTrendSummJson", "$[*].all")).isEqualTo(List.of(0, 1, 3));
    }

    /** J18.1 选项不全时回到提示页：无统计类别、无年份、无部门、无岗位、趋势范围不是三年或五年 */
    @Test
    void incompleteOptions() throws Exception {
        Cookie c = admin();
        page(count(c), "promis");
        page(count(c, "countType", "1", "healthContent", "1", "timeType", "1"), "promis");
        page(count(c, "countType", "1", "healthContent", "2", "timeType", "1", "countYear", "" + Y, "countObject", "1"), "promis");
        page(count(c, "countType", "2", "factorsContent", "2", "timeRange", "3"), "promis");
        page(count(c, "countType", "3", "sceneContent", "3", "timeRange", "4"), "promis");
    }

    /** J18.2 按姓名、结论查体检记录，查看一条及其异常结果（未见异常的没有） */
    @Test
    void healthQuery() throws Exception {
        Cookie c = admin();
        mvc.perform(get("/statistical/toQuery").cookie(c)).andExpect(view().name("work/statisticalQuery/query/healthQuery"));
        mvc.perform(post("/statistical/listPhcCheckData").cookie(c).param("staffName", "李雷")).andExpect(jsonPath("$.records").value(3));
        mvc.perform(post("/statistical/listPhcCheckData").cookie(c).param("resultType", "4").param("beginTime", Y + "-01-01"))
                .andExpect(jsonPath("$.rows[*].staffName", contains("韩梅")));
        mvc.perform(get("/statistical/viewHealthCheck").cookie(c).param("checkId", "18002")).andExpect(view().name("work/statisticalQuery/query/viewCheckInfo"))
                .andExpect(model().attribute("checkInfo", hasProperty("staffName", is("韩梅"))));
        mvc.perform(post("/statistical/getAbnormalInfo").cookie(c).param("checkId", "18002")).andExpect(jsonPath("$.rows[*].resultType", contains(4)));
        mvc.perform(post("/statistical/getAbnormalInfo").cookie(c).param("checkId", "18001")).andExpect(jsonPath("$.records").value(0));
    }

    /** J18.3 按编号、检测类型查检测计划（显示部门名），查看合格率（截断为 66.66%）与各因素点位 */
    @Test
    void factorQuery() throws Exception {
        Cookie c = admin();
        mvc.perform(get("/statistical/toFactorQuery").cookie(c)).andExpect(view().name("work/statisticalQuery/query/factorsQuery"));
        mvc.perform(post("/statistical/listFactorData").cookie(c).param("searchKey", "JC-2025")).andExpect(jsonPath("$.rows[*].thirdOrgName", contains("生产部")));
        mvc.perform(post("/statistical/listFactorData").cookie(c).param("checkTypes", "2")).andExpect(jsonPath("$.rows[*].workNo", hasItem("JC-2024-01")));
        mvc.perform(get("/statistical/viewHcCHeckPlan").cookie(c).param("checkPlanId", "18002")).andExpect(view().name("work/statisticalQuery/query/viewFactorCheck"))
                .andExpect(model().attribute("overPoint", allOf(hasProperty("checkPoint", is(3)), hasProperty("passPoint", is(2)))))
                .andExpect(model().attribute("successRate", "66.66%"));
        mvc.perform(post("/statistical/getPointRate").cookie(c).param("hcId", "18001"))
                .andExpect(jsonPath("$.rows[?(@.harmName=='噪声')]['checkPointCount','goodCheckPointCount','rate']", contains(Map.of("checkPointCount", 2, "goodCheckPointCount", 1, "rate", "50%"))))
                .andExpect(jsonPath("$.rows[?(@.harmName=='苯')].rate", contains("0%")));
    }

    /** J18.4 隐患排查查询页 */
    @Test
    void sceneQuery() throws Exception {
        mvc.perform(get("/statistical/toSceneQuery").cookie(admin())).andExpect(view().name("work/statisticalQuery/query/sceneQuery"));
    }
}
