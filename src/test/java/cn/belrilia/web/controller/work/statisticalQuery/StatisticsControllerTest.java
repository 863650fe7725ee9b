/*
 * Tests the statistics and query controller through MockMvc, reading either the rendered view's
 * model or JSON replies. Before each test, dated seed rows are shifted by the gap between the
 * current year and 2026, so expectations written as Y, Y-1 and Y-2 hold in any year. The helper
 * count builds a /statistical/toCountPage request from name/value pairs, page asserts the view
 * name under V and returns its model, and json runs a JsonPath over a model value's text. Later
 * tests enter their own checks, results, conclusions and hidden dangers through other controllers.
 * They either place that data in years far from the seed data or compare counts taken before and
 * after.
 */
package cn.belrilia.web.controller.work.statisticalQuery;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultCount;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmMapByWorkAndYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckChemicalConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckConcentrationStat;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.scene.SceneInspection;
import cn.belrilia.modules.health.vo.summary.ReformLevelCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformSourceCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformTypeCountSummaryVo;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorCheckPointVo;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateUtil;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class StatisticsControllerTest extends WebTestSupport {

    /**
     * Current year, fixed once when the class loads. Every year parameter and expected year is
     * derived from it.
     */
    private static final int Y = LocalDate.now().getYear();
    /**
     * Common prefix of the count page view names passed to page.
     */
    private static final String V = "work/statisticalQuery/statistical/";

    /** 种子数据（s18.json）按 2026 年写成：移到今年 */
    @BeforeEach
    void toThisYear() {
        // For example, running in 2027 gives d = 1, so a seed date in 2025 moves to 2026 and still
        // counts as Y-1.
        int d = Y - 2026;
        // Integer division by 1000 selects ids 18000 to 18999 only. Other rows of the same type
        // keep their dates.
        MemoryStore.list(PhcPhysicalCheckData.class, r -> r.getId() / 1000 == 18).forEach(r -> r.setCheckDate(DateUtil.offset(r.getCheckDate(), DateField.YEAR, d)));
        MemoryStore.list(ReformItemBasic.class, r -> r.getId() / 1000 == 18).forEach(r -> r.setFindTime(DateUtil.offset(r.getFindTime(), DateField.YEAR, d)));
        // Every SceneInspection row is shifted, not only the 18000 range.
        MemoryStore.all(SceneInspection.class).forEach(r -> r.setInspectionDate(DateUtil.offset(r.getInspectionDate(), DateField.YEAR, d)));
        // CheckPlan start dates are LocalDateTime values, so they shift with plusYears instead of
        // DateUtil.offset.
        MemoryStore.list(CheckPlan.class, r -> r.getId() / 1000 == 18).forEach(r -> r.setCheckDateBegin(r.getCheckDateBegin().plusYears(d)));
    }

    /**
     * kv alternates names and values, and each value is split on commas into a multi-valued
     * parameter. For example, "deptId", "18001,18002" sends deptId twice.
     */
    private MockHttpServletRequestBuilder count(Cookie c, String... kv) {
        MockHttpServletRequestBuilder b = post("/statistical/toCountPage").cookie(c);
        for (int i = 0; i < kv.length; i += 2) {
            b.param(kv[i], kv[i + 1].split(","));
        }
        return b;
    }

    /**
     * Fails the test unless the rendered view is V plus the given name, then returns the model for
     * further checks.
     */
    private Map<String, Object> page(MockHttpServletRequestBuilder b, String view) throws Exception {
        return mvc.perform(b).andExpect(view().name(V + view)).andReturn().getModelAndView().getModel();
    }

    /**
     * Applies only to model values whose toString yields JSON text; the path result comes back as
     * lists, maps, numbers or strings.
     */
    private static Object json(Map<String, Object> m, String key, String path) {
        return JsonPath.read(m.get(key).toString(), path);
    }

    /** 首页本年体检汇总；体检结果（按周期）、按部门的体检异常（补全未检部门）、体检趋势（一个与多个部门） */
    @Test
    void healthCounts() throws Exception {
        Cookie c = admin();
        // The index page summarises the current year: conclusion counts in resultCount, plus
        // emergency and review check summaries.
        mvc.perform(get("/statistical").cookie(c)).andExpect(view().name(V + "countIndex"))
                .andExpect(model().attribute("resultCount", allOf(hasProperty("oc", is(3)), hasProperty("recheck", is(3)), hasProperty("sd", is(2)))))
                .andExpect(model().attribute("emeCheckCo", allOf(hasProperty("total", is(1)), hasProperty("normal", is(1)))))
                .andExpect(model().attribute("reviewCheckCo", hasProperty("checkType", nullValue())));
        // healthContent 1 with timeType 2 takes a year range, here Y-1 to Y; only the view name is
        // checked.
        page(count(c, "countType", "1", "healthContent", "1", "timeType", "2", "beginYear", "" + (Y - 1), "endYear", "" + Y), "healthCheckCount1");
        // Two departments come from deptId and a third only from deptOrWOrks. Rows follow that
        // order with totals 3, 1, 0, and the third row has no checks yet still appears under its
        // supplied name.
        Map<String, Object> m = page(count(c, "countType", "1", "healthContent", "2", "timeType", "1", "countYear", "" + Y, "countObject", "1",
                "deptId", "18001,18002", "deptOrWOrks[0].deptOrWorkId", "18003", "deptOrWOrks[0].deptOrWorkName", "质检部"), "healthCheckCount2");
        assertThat(json(m, "AbnormalSummList", "$[*].total")).isEqualTo(List.of(3, 1, 0));
        assertThat(json(m, "AbnormalSummList", "$[*].oc")).isEqualTo(List.of(1, 0, 0));
        assertThat(json(m, "onCheckData", "$[?(@.deptOrWorkId==18001)].total")).isEqualTo(List.of(2));
        assertThat(json(m, "AbnormalSummList", "$[2].deptOrWorkName")).isEqualTo("质检部");
        // timeRange 3 yields the years Y-2, Y-1 and Y in ascending order. Rates are percentages
        // rounded to two places, so 33.33 and 66.67 are thirds.
        m = page(count(c, "countType", "1", "healthContent", "3", "timeRange", "3", "countObject", "1", "deptId", "18001"), "healthCheckCount3");
        assertThat(json(m, "yearCountList", "$[*].checkYear")).isEqualTo(List.of(Y - 2, Y - 1, Y));
        assertThat(json(m, "yearCountList", "$[*].abnormalRate")).isEqualTo(List.of(0.0, 100.0, 33.33));
        assertThat(json(m, "deptOrworkPhcCountList", "$[0].rates[2].normalRate")).isEqualTo(66.67);
        // timeRange 5 with countObject 2 counts by work role over two roles and renders a fourth
        // view.
        page(count(c, "countType", "1", "healthContent", "3", "timeRange", "5", "countObject", "2", "workRoleId", "18011,18012"), "healthCheckCount4");
    }

    /** 危害因素超限汇总、各因素岗位超标率（因素不相邻时也合为一行）、单岗位与多岗位检测趋势 */
    @Test
    void factorCounts() throws Exception {
        Cookie c = admin();
        // relituData maps harm ids to a verdict per work name. A work without a check for a harm
        // gets an empty string, as for harm 4011 on the second work.
        Map<String, Object> m = page(count(c, "countType", "2", "factorsContent", "1", "timeType", "1", "countYear", "" + Y), "factorsCount1");
        assertThat((List<HcCheckHarmMapByWorkAndYear>) m.get("relituData")).extracting(HcCheckHarmMapByWorkAndYear::getWorkName, w -> w.getHarmCheckResult().get(4011L), w -> w.getHarmCheckResult().get(567L))
                .containsExactlyInAnyOrder(org.assertj.core.groups.Tuple.tuple("喷漆工", "超标", "符合"), org.assertj.core.groups.Tuple.tuple("打磨工", "", "超标"));
        // workNames ends in a comma even when only one work is listed.
        assertThat(json(m, "hcCheckCollectDataStatList1", "$[?(@.harmId==567)].workNames")).isEqualTo(List.of("打磨工,"));
        // Rows come in harmName order, and rate is a string with two decimals such as 0.50 and
        // 1.00.
        mvc.perform(post("/statistical/getHcCheckWorkPointRateData").cookie(c).param("beginYear", "" + (Y - 1)).param("endYear", "" + Y))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[*].harmName", contains("噪声", "苯")))
                .andExpect(jsonPath("$.rows[*].rate", contains("0.50", "1.00")));
        // A year range with no checks returns zero records rather than an error.
        mvc.perform(post("/statistical/getHcCheckWorkPointRateData").cookie(c).param("beginYear", "" + (Y - 20)).param("endYear", "" + (Y - 19)))
                .andExpect(jsonPath("$.records").value(0));
        // A single work role renders factorsCount2, while two roles render factorsCount3.
        m = page(count(c, "countType", "2", "factorsContent", "2", "timeRange", "3", "workRoleId", "18011"), "factorsCount2");
        assertThat(json(m, "countList", "$[?(@.year==" + Y + ")].harmCount")).isEqualTo(List.of(1));
        // Takes the first chemical's entry for Y-1 from the concentration statistics.
        HcCheckChemicalConcentrationVo benzene = ((HcCheckConcentrationStat) m.get("hcCheckConcentrationStat")).getChemicals().get(0).getList().stream()
                .filter(v -> v.getYear() == Y - 1).findFirst().orElseThrow();
        // CTWA values are compared as min, max and average, which here are 0.0, 3.2 and 1.6.
        assertThat(List.of(benzene.getCtwaMin(), benzene.getCtwaMax(), benzene.getCtwaAvg())).containsExactly(0.0, 3.2, 1.6);
        m = page(count(c, "countType", "2", "factorsContent", "2", "timeRange", "3", "workRoleId", "18011,18012"), "factorsCount3");
        // Work 18012 has a count of 1 in each of the three trend years.
        assertThat(json(m, "countList", "$[?(@.workId==18012)].list[*].count")).isEqualTo(List.of(1, 1, 1));
    }

    /** 隐患排查统计（职业卫生检查表）、按部门的整改统计、近三年整改趋势（由早到晚） */
    @Test
    void sceneCounts() throws Exception {
        Cookie c = admin();
        Map<String, Object> m = page(count(c, "countType", "3", "sceneContent", "1", "countYear", "" + Y, "inspectionType", "1"), "sceneCount1");
        // With inspection type 1, both inspections of the year fall under occupational health, so
        // its count equals the total of 2.
        assertThat(m.get("inspectionTypeSumm")).hasFieldOrPropertyWithValue("occupationalHealth", 2).hasFieldOrPropertyWithValue("all", 2);
        assertThat(m.get("reformLevelSumm")).hasFieldOrPropertyWithValue("all", 5).hasFieldOrPropertyWithValue("majorStop", 1);
        // Index 2 of the monthly list holds 2 inspections.
        assertThat((List<Integer>) m.get("inspectionMonthSummJson")).element(2).isEqualTo(2);
        m = page(count(c, "countType", "3", "sceneContent", "2", "countYear", "" + Y, "deptOrWOrks[0].deptOrWorkId", "2"), "sceneCount2");
        // A multi-key JsonPath returns one map per row, so the one department yields a single map
        // of name, all and finished.
        assertThat(json(m, "reformOrgCountSumm", "$[*]['orgName','all','finished']")).isEqualTo(List.of(Map.of("orgName", "生产部", "all", 2, "finished", 1)));
        m = page(count(c, "countType", "3", "sceneContent", "3", "timeRange", "3"), "sceneCount3");
        assertThat(json(m, "reformTrendSummJson", "$[*].year")).isEqualTo(List.of(Y - 2, Y - 1, Y));
        // Trend counts run oldest first: 0, 10, 5.
        assertThat(json(m, "reformTrendSummJson", "$[*].all")).isEqualTo(List.of(0, 10, 5));
    }

    /** 选项不全时回到提示页：无统计类别、无年份、无部门、无岗位、趋势范围不是三年或五年 */
    @Test
    void incompleteOptions() throws Exception {
        Cookie c = admin();
        // With no parameters at all the controller falls back to the prompt view.
        page(count(c), "promis");
        page(count(c, "countType", "1", "healthContent", "1", "timeType", "1"), "promis");
        page(count(c, "countType", "1", "healthContent", "2", "timeType", "1", "countYear", "" + Y, "countObject", "1"), "promis");
        page(count(c, "countType", "2", "factorsContent", "2", "timeRange", "3"), "promis");
        page(count(c, "countType", "3", "sceneContent", "3", "timeRange", "4"), "promis");
    }

    /** 按姓名、结论查体检记录，查看一条及其异常结果（未见异常的没有） */
    @Test
    void healthQuery() throws Exception {
        Cookie c = admin();
        mvc.perform(get("/statistical/toQuery").cookie(c)).andExpect(view().name("work/statisticalQuery/query/healthQuery"));
        // The staffName filter returns three records for one person.
        mvc.perform(post("/statistical/listPhcCheckData").cookie(c).param("staffName", "李雷")).andExpect(jsonPath("$.records").value(3));
        // resultType 4 from the first day of Y lists three people, in no fixed order.
        mvc.perform(post("/statistical/listPhcCheckData").cookie(c).param("resultType", "4").param("beginTime", Y + "-01-01"))
                .andExpect(jsonPath("$.rows[*].staffName", containsInAnyOrder("韩梅", "李四", "管理员")));
        mvc.perform(get("/statistical/viewHealthCheck").cookie(c).param("checkId", "18002")).andExpect(view().name("work/statisticalQuery/query/viewCheckInfo"))
                .andExpect(model().attribute("checkInfo", hasProperty("staffName", is("韩梅"))));
        // Record 18002 has one abnormal result, of type 4. Record 18001 has none, so its reply has
        // zero records.
        mvc.perform(post("/statistical/getAbnormalInfo").cookie(c).param("checkId", "18002")).andExpect(jsonPath("$.rows[*].resultType", contains(4)));
        mvc.perform(post("/statistical/getAbnormalInfo").cookie(c).param("checkId", "18001")).andExpect(jsonPath("$.records").value(0));
    }

    /** 按编号、检测类型查检测计划（显示部门名），查看合格率（截断为 66.66%）与各因素点位 */
    @Test
    void factorQuery() throws Exception {
        Cookie c = admin();
        mvc.perform(get("/statistical/toFactorQuery").cookie(c)).andExpect(view().name("work/statisticalQuery/query/factorsQuery"));
        // searchKey matches work numbers, and thirdOrgName carries the department name.
        mvc.perform(post("/statistical/listFactorData").cookie(c).param("searchKey", "JC-2025")).andExpect(jsonPath("$.rows[*].thirdOrgName", contains("生产部")));
        mvc.perform(post("/statistical/listFactorData").cookie(c).param("checkTypes", "2")).andExpect(jsonPath("$.rows[*].workNo", hasItem("JC-2024-01")));
        // Two of three points pass. The rate is truncated rather than rounded, so 66.666 becomes
        // 66.66% and not 66.67%.
        mvc.perform(get("/statistical/viewHcCHeckPlan").cookie(c).param("checkPlanId", "18002")).andExpect(view().name("work/statisticalQuery/query/viewFactorCheck"))
                .andExpect(model().attribute("overPoint", allOf(hasProperty("checkPoint", is(3)), hasProperty("passPoint", is(2)))))
                .andExpect(model().attribute("successRate", "66.66%"));
        // Per-harm rates are whole percentages: 1 good point of 2 gives 50%, and benzene gives 0%.
        mvc.perform(post("/statistical/getPointRate").cookie(c).param("hcId", "18001"))
                .andExpect(jsonPath("$.rows[?(@.harmName=='噪声')]['checkPointCount','goodCheckPointCount','rate']", contains(Map.of("checkPointCount", 2, "goodCheckPointCount", 1, "rate", "50%"))))
                .andExpect(jsonPath("$.rows[?(@.harmName=='苯')].rate", contains("0%")));
    }

    /** 新增一次检测（检测类型、编号、开始日期；valid 为 false 即未保存的草稿） */
    private static CheckPlan plan(String workNo, long checkType, int year, boolean valid) {
        CheckPlan plan = new CheckPlan();
        plan.setCid(1L);
        plan.setStatus(2);
        plan.setCheckType(checkType);
        plan.setWorkNo(workNo);
        // A fixed date of 1 May puts each plan clearly inside the year passed in.
        plan.setCheckDateBegin(LocalDateTime.of(year, 5, 1, 8, 0));
        plan.setIsValid(valid);
        // save assigns the id that later requests send as checkId and hcId.
        return MemoryStore.save(plan);
    }

    /**
     * Enters one noise reading under item 3 at a named check point. over is sent as isOver, and
     * the request must return success.
     */
    private void result(Cookie c, CheckPlan plan, String point, String value, boolean over) throws Exception {
        mvc.perform(post("/work/checkPlan/udpateHcCheckResultCollectDataSubmit").cookie(c).param("checkId", plan.getId().toString()).param("itemId", "3")
                .param("checkPoint", point).param("factorName", "噪声").param("checkValue", value).param("isOver", "" + over)).andExpect(jsonPath("$.state").value("success"));
    }

    /** 各因素岗位超标率取录入的检测结果，只计所选年份与检测类型 1-5 的检测 */
    @Test
    void factorCountsOfEnteredResults() throws Exception {
        Cookie c = admin();
        // Both plans fall in the same remote year, away from seed data, and differ in check type;
        // the second one should be left out.
        CheckPlan plan = plan("JC-T18-1", 3, Y - 30, true);
        CheckPlan other = plan("JC-T18-2", 6, Y - 30, true);
        result(c, plan, "T18车间", "92", true);
        result(c, other, "T18车间", "95", true);
        // Each plan gets a noise check point at the same point name, linked to its own work: 18011
        // for plan, 18012 for other. Only one work is then counted as checked and over.
        for (CheckPlan p : List.of(plan, other)) {
            WorkHarmFactorCheckPointVo point = new WorkHarmFactorCheckPointVo();
            point.setCid(1L);
            point.setWorkId(p == plan ? 18011L : 18012L);
            point.setHarmId(567L);
            point.setHarmName("噪声");
            point.setCheckId(p.getId());
            point.setCheckPoint("T18车间");
            MemoryStore.save(point);
        }
        mvc.perform(post("/statistical/getHcCheckWorkPointRateData").cookie(c).param("beginYear", "" + (Y - 30)).param("endYear", "" + (Y - 30)))
                .andExpect(jsonPath("$.rows[*]['harmName','checkWorkCount','overproofCount']", contains(Map.of("harmName", "噪声", "checkWorkCount", 1, "overproofCount", 1))));
        // The next year shows nothing, so the year filter bounds the result.
        mvc.perform(post("/statistical/getHcCheckWorkPointRateData").cookie(c).param("beginYear", "" + (Y - 29)).param("endYear", "" + (Y - 29)))
                .andExpect(jsonPath("$.records").value(0));
    }

    /** 录入的检测在检测关联页按岗位模板把检测点关联到两个岗位后，计入各因素岗位超标率 */
    @Test
    void factorCountsOfLinkedPosts() throws Exception {
        Cookie c = admin();
        CheckPlan plan = plan("JC-T18-5", 2, Y - 31, true);
        result(c, plan, "T18喷漆", "95", true);
        // Creates the relevance entry before the post template for this plan is downloaded.
        mvc.perform(post("/work/checkPlanRelevance/add").cookie(c).param("id", plan.getId().toString()));
        HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(mvc.perform(get("/work/checkPlanRelevance/downWorkImportExcel").cookie(c)
                .param("hcId", plan.getId().toString())).andReturn().getResponse().getContentAsByteArray()));
        // Marks column 2 with a tick on the template rows whose first cell is 1 or 2, selecting
        // two posts for the check point.
        book.getSheetAt(0).forEach(r -> {
            if (List.of("1", "2").contains(r.getCell(0).getStringCellValue())) {
                r.createCell(2).setCellValue("√");
            }
        });
        // The file is written under the local upload directory because the import resolves the
        // SysFileModel destPath against the OSS base URL.
        File f = new File("src/main/webapp/upload/s18test/18901.xls");
        f.getParentFile().mkdirs();
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            book.write(out);
        }
        SysFileModel file = new SysFileModel();
        file.setId(18901L);
        file.setFileExt("xls");
        file.setDestPath("s18test/18901.xls");
        MemoryStore.save(file);
        // baseUrl is pointed at the local upload directory as a file URI for the import, then
        // restored in finally so later use of the shared bean sees the original value.
        OssClientBean oss = bean(OssClientBean.class);
        Object url = ReflectionTestUtils.getField(oss, "baseUrl");
        ReflectionTestUtils.setField(oss, "baseUrl", new File("src/main/webapp/upload").toURI().toString());
        try {
            mvc.perform(post("/work/checkPlanRelevance/ImportAreaHarm").cookie(c).param("fileId", "18901")).andExpect(jsonPath("$.state").value("success"));
        } finally {
            ReflectionTestUtils.setField(oss, "baseUrl", url);
        }
        // Both linked posts are counted as checked and both as over the limit.
        mvc.perform(post("/statistical/getHcCheckWorkPointRateData").cookie(c).param("beginYear", "" + (Y - 31)).param("endYear", "" + (Y - 31)))
                .andExpect(jsonPath("$.rows[*]['harmName','checkWorkCount','overproofCount']", contains(Map.of("harmName", "噪声", "checkWorkCount", 2, "overproofCount", 2))));
    }

    /** 录入的检测结果计入点位合格率与符合/超标判定；已删除与未保存的检测不列出 */
    @Test
    void factorQueryOfEnteredResults() throws Exception {
        Cookie c = admin();
        // The plan gets two points in year Y, one over the limit and one not.
        CheckPlan plan = plan("JC-T18-3", 2, Y, true);
        result(c, plan, "T18冲压", "91", true);
        result(c, plan, "T18装配", "80", false);
        // One of two points passes, giving 50%.
        mvc.perform(get("/statistical/viewHcCHeckPlan").cookie(c).param("checkPlanId", plan.getId().toString()))
                .andExpect(model().attribute("overPoint", allOf(hasProperty("checkPoint", is(2)), hasProperty("overPoint", is(1))))).andExpect(model().attribute("successRate", "50%"));
        mvc.perform(post("/statistical/getPointRate").cookie(c).param("hcId", plan.getId().toString()))
                .andExpect(jsonPath("$.rows[*]['harmName','checkPointCount','noGoodCheckPointCount','rate']", contains(Map.of("harmName", "噪声", "checkPointCount", 2, "noGoodCheckPointCount", 1, "rate", "50%"))));
        // checkResultType 2 lists this plan and marks it overStandard. Type 1 finds nothing under
        // the same prefix.
        mvc.perform(post("/statistical/listFactorData").cookie(c).param("searchKey", "JC-T18").param("checkResultType", "2"))
                .andExpect(jsonPath("$.rows[*].workNo", contains("JC-T18-3"))).andExpect(jsonPath("$.rows[0].overStandard").value(true));
        mvc.perform(post("/statistical/listFactorData").cookie(c).param("searchKey", "JC-T18").param("checkResultType", "1")).andExpect(jsonPath("$.records").value(0));
        // After an unsaved draft with the same prefix is added and the saved plan is deleted, the
        // prefix matches no listed plan.
        plan("JC-T18-4", 2, Y, false);
        mvc.perform(post("/work/checkPlan/delete").cookie(c).param("id", plan.getId().toString()));
        mvc.perform(post("/statistical/listFactorData").cookie(c).param("searchKey", "JC-T18")).andExpect(jsonPath("$.records").value(0));
    }

    /** 录入的体检结论（结论行）计入所选年份的结论统计、记录查询、查看与异常结果 */
    @Test
    void healthOfEnteredConclusions() throws Exception {
        Cookie c = admin();
        // Uses the year of check 11003 so the count window includes the data entered below.
        int year = DateUtil.year(MemoryStore.get(PhcPhysicalCheck.class, 11003).getCheckDate());
        MockHttpServletRequestBuilder byYear = count(c, "countType", "1", "healthContent", "1", "timeType", "2", "beginYear", "" + year, "endYear", "" + year);
        // Snapshot taken before entry. Comparing differences keeps the assertion independent of
        // existing rows in that year.
        PhcPhysicalCheckResultCount before = (PhcPhysicalCheckResultCount) page(byYear, "healthCheckCount1").get("resultCount");
        // Adds staff 1 to check 11003, then looks up the data row that this creates.
        mvc.perform(post("/work/check/data/staffs").cookie(c).param("checkId", "11003").param("checkType", "2").param("staffIds", "1"));
        String dataId = MemoryStore.findOne(PhcPhysicalCheckData.class, d -> Long.valueOf(1).equals(d.getStaffId()) && Long.valueOf(11003).equals(d.getCheckId())).getId().toString();
        // Two saves with conclusions 4 and then 2 leave both result rows; the abnormal query later
        // returns types 4 and 2. The counts move by 1 total, 1 oc, 1 recheck and 0 sd.
        mvc.perform(post("/work/check/data/info").cookie(c).param("id", dataId).param("examResult", "4").param("results[0].examResult", "4").param("results[0].resultInfo", "T18"));
        mvc.perform(post("/work/check/data/info").cookie(c).param("id", dataId).param("examResult", "2").param("results[0].examResult", "2").param("results[0].resultInfo", "T18"));
        PhcPhysicalCheckResultCount after = (PhcPhysicalCheckResultCount) page(byYear, "healthCheckCount1").get("resultCount");
        assertThat(List.of(after.getTotal() - before.getTotal(), after.getOc() - before.getOc(), after.getRecheck() - before.getRecheck(), after.getSd() - before.getSd()))
                .containsExactly(1, 1, 1, 0);
        mvc.perform(post("/statistical/listPhcCheckData").cookie(c).param("resultType", "4").param("beginTime", year + "-01-01").param("endTime", year + "-12-31"))
                .andExpect(jsonPath("$.rows[*].id", hasItem(Integer.valueOf(dataId))));
        // The record view reports resultType 4.
        mvc.perform(get("/statistical/viewHealthCheck").cookie(c).param("checkId", dataId)).andExpect(model().attribute("checkInfo", hasProperty("resultType", is(4))));
        mvc.perform(post("/statistical/getAbnormalInfo").cookie(c).param("checkId", dataId)).andExpect(jsonPath("$.rows[*].resultType", contains(4, 2)));
    }

    /** 页面录入的体检结论按人员的部门、岗位计入部门与岗位统计，查看显示部门与岗位 */
    @Test
    void healthByDeptOfEnteredConclusions() throws Exception {
        Cookie c = admin();
        int year = DateUtil.year(MemoryStore.get(PhcPhysicalCheck.class, 11003).getCheckDate());
        // Staff 6001 is expected under department 2 and work 2, judging by the counts and view
        // checked below.
        mvc.perform(post("/work/check/data/staffs").cookie(c).param("checkId", "11003").param("checkType", "2").param("staffIds", "6001"));
        String dataId = MemoryStore.findOne(PhcPhysicalCheckData.class, d -> Long.valueOf(6001).equals(d.getStaffId()) && Long.valueOf(11003).equals(d.getCheckId())).getId().toString();
        mvc.perform(post("/work/check/data/info").cookie(c).param("id", dataId).param("examResult", "4").param("results[0].examResult", "4").param("results[0].resultInfo", "T18"));
        // countObject 1 counts by department; the next request uses countObject 2 and counts by
        // work role, both with id 2.
        Map<String, Object> m = page(count(c, "countType", "1", "healthContent", "2", "timeType", "1", "countYear", "" + year, "countObject", "1", "deptId", "2"), "healthCheckCount2");
        assertThat(json(m, "AbnormalSummList", "$[?(@.deptOrWorkId==2)].oc")).isEqualTo(List.of(1));
        m = page(count(c, "countType", "1", "healthContent", "2", "timeType", "1", "countYear", "" + year, "countObject", "2", "workRoleId", "2"), "healthCheckCount2");
        assertThat(json(m, "AbnormalSummList", "$[?(@.deptOrWorkId==2)].oc")).isEqualTo(List.of(1));
        mvc.perform(get("/statistical/viewHealthCheck").cookie(c).param("checkId", dataId))
                .andExpect(model().attribute("checkInfo", allOf(hasProperty("deptName", is("生产部")), hasProperty("workName", is("喷漆工")))));
    }

    /** 一条体检记录有两个结论时，部门体检趋势的异常、正常、其他率仍占三者之和，合为 100 */
    @Test
    void healthTrendSharesOfTwoConclusions() throws Exception {
        Cookie c = admin();
        int year = DateUtil.year(MemoryStore.get(PhcPhysicalCheck.class, 11003).getCheckDate());
        mvc.perform(post("/work/check/data/staffs").cookie(c).param("checkId", "11003").param("checkType", "2").param("staffIds", "6001"));
        String dataId = MemoryStore.findOne(PhcPhysicalCheckData.class, d -> Long.valueOf(6001).equals(d.getStaffId()) && Long.valueOf(11003).equals(d.getCheckId())).getId().toString();
        mvc.perform(post("/work/check/data/info").cookie(c).param("id", dataId).param("examResult", "2").param("results[0].examResult", "2").param("results[0].resultInfo", "T18")
                .param("results[1].examResult", "6").param("results[1].resultInfo", "T18"));
        Map<String, Object> m = page(count(c, "countType", "1", "healthContent", "3", "timeRange", "3", "countObject", "1", "deptId", "2"), "healthCheckCount3");
        // Filtering by the check year yields a list with one rates map.
        List<Map<String, Double>> rates = (List<Map<String, Double>>) json(m, "deptOrworkPhcCountList", "$[0].rates[?(@.checkYear==" + year + ")]");
        // Exact equality with 100.0 requires the rounded shares to add up precisely. Three shares
        // of 33.33 would total 99.99 and fail.
        assertThat(rates.get(0).get("abnormalRate") + rates.get(0).get("normalRate") + rates.get(0).get("otherRate")).isEqualTo(100.0);
    }

    /** 隐患页面录入的隐患按等级（一般/重大）与来源计入本年统计 */
    @Test
    void sceneCountsOfEnteredHiddenDangers() throws Exception {
        Cookie c = admin();
        // The same builder is performed before and after, so both snapshots use identical
        // parameters.
        MockHttpServletRequestBuilder thisYear = count(c, "countType", "3", "sceneContent", "1", "countYear", "" + Y, "inspectionType", "1");
        Map<String, Object> before = page(thisYear, "sceneCount1");
        // One hidden danger of level 1 and one of level 2, both from source 3.
        mvc.perform(post("/work/reform/basic").cookie(c).param("reformItemName", "T18一般").param("reformItemLevel", "1").param("reformItemSource", "3"));
        mvc.perform(post("/work/reform/basic").cookie(c).param("reformItemName", "T18重大").param("reformItemLevel", "2").param("reformItemSource", "3"));
        Map<String, Object> after = page(thisYear, "sceneCount1");
        ReformLevelCountSummaryVo l0 = (ReformLevelCountSummaryVo) before.get("reformLevelSumm"), l1 = (ReformLevelCountSummaryVo) after.get("reformLevelSumm");
        // All rises by 2, and general and majorStop each rise by 1.
        assertThat(List.of(l1.getAll() - l0.getAll(), l1.getGeneralScene() - l0.getGeneralScene(), l1.getMajorStop() - l0.getMajorStop())).containsExactly(2, 1, 1);
        assertThat(((ReformTypeCountSummaryVo) after.get("reformTypeSumm")).getAll() - ((ReformTypeCountSummaryVo) before.get("reformTypeSumm")).getAll()).isEqualTo(2);
        // getOrDefault covers a before-map that has no entry yet for source 3.
        assertThat(((ReformSourceCountSummaryVo) after.get("reformSourceSumm")).getCounts().get(3) - ((ReformSourceCountSummaryVo) before.get("reformSourceSumm")).getCounts().getOrDefault(3, 0))
                .isEqualTo(2);
    }

    /** 隐患排查查询页 */
    @Test
    void sceneQuery() throws Exception {
        mvc.perform(get("/statistical/toSceneQuery").cookie(admin())).andExpect(view().name("work/statisticalQuery/query/sceneQuery"));
    }

    /** 他企业的体检记录不能查看 */
    @Test
    void otherCompanyHealthCheck() throws Exception {
        // Setting cid 2 on record 18002 makes viewing it leave checkInfo null instead of showing
        // the record.
        MemoryStore.get(PhcPhysicalCheckData.class, 18002L).setCid(2L);
        mvc.perform(get("/statistical/viewHealthCheck").cookie(admin()).param("checkId", "18002")).andExpect(model().attribute("checkInfo", nullValue()));
    }
}
