/*
 * Covers the main check-plan controller under the path prefix B. Each test calls it as the admin
 * and checks the JSON state, the model attributes or the view names, and several tests then read
 * MemoryStore to confirm what was written. Tests use ids the store already holds, such as plans
 * 12001, 12002 and 12101 and results 12021 and 12023, as well as ids they create, such as the hcId
 * handed out by the add page. Within a test the calls must run in order: a draft is created before
 * it is submitted, and a batch is produced before it is saved as a reform item.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.sys.ProjectFeedBack;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.modules.health.enums.hccheckplan.OccTypeEnum;
import cn.belrilia.web.support.ExcelFiles;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.util.Objects;
import org.junit.jupiter.api.Test;

class HcCheckPlanControllerTest extends WebTestSupport {

    /**
     * Shared path prefix; every endpoint below is appended to it, which is why it ends with a
     * slash.
     */
    private static final String B = "/work/hccheckplan/HcCheckPlan/";

    /** 新增检测（先建草稿再提交），按状态列出，终止与作废 */
    @Test
    void addListStopNullify() throws Exception {
        Cookie admin = admin();
        // Opening the add page creates a draft and exposes its id as the hcId model attribute. The
        // submit that follows passes that id, so it fills in the draft rather than creating a
        // second plan.
        Long hcId = (Long) mvc.perform(get(B + "getAddHcCheckPlanPage").cookie(admin)).andExpect(view().name("/work/hccheckplan/getAddHcCheckPlanPage"))
                .andReturn().getModelAndView().getModel().get("hcId");
        mvc.perform(post(B + "addHcCheckPlanSubmit").cookie(admin).param("id", hcId.toString()).param("checkWorkName", "专项检测")
                .param("checkTimeBegin", "2026-05-01").param("status", "1")).andExpect(jsonPath("$.state").value("success"));
        // The status-1 listing returns the new plan first and then the existing one; contains
        // checks both the exact members and their order.
        mvc.perform(post(B + "getHcCheckPlanData").cookie(admin).param("status", "1")).andExpect(jsonPath("$.rows[*].checkWorkName", contains("专项检测", "2026年下半年日常检测")));
        // Stopping takes the ids as an ids[] array parameter, and afterwards the stored status is
        // 3.
        mvc.perform(post(B + "stopHcCheckPlanChecking").cookie(admin).param("ids[]", hcId.toString())).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(HcCheckPlan.class, hcId).getStatus()).isEqualTo(3);
        // Nullifying the same plan twice shows the call cannot be repeated: the second attempt
        // answers fail.
        mvc.perform(post(B + "hcCheckPlanNullifyByHcId").cookie(admin).param("hcId", "12002")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post(B + "hcCheckPlanNullifyByHcId").cookie(admin).param("hcId", "12002")).andExpect(jsonPath("$.state").value("fail"));
        // Editing a plan that is being checked renames it in place, which the next line confirms
        // on the store.
        mvc.perform(post(B + "editHcCheckPlanCheckingSubmit").cookie(admin).param("id", "12001").param("checkWorkName", "改名"))
                .andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(HcCheckPlan.class, 12001L).getCheckWorkName()).isEqualTo("改名");
    }

    /** 选择结果类别，录入一条粉尘结果后按检测列出，删除该类别 */
    @Test
    void enterResults() throws Exception {
        Cookie admin = admin();
        // collectTypes is one comma-separated string. After 3 and 2 are saved, the collect page's
        // map has the key "2".
        mvc.perform(post(B + "addHcCheckResultCollectSubmit").cookie(admin).param("hcId", "12001").param("collectTypes", "3,2"))
                .andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get(B + "getAddHcCheckResultCollectPage").cookie(admin).param("hcId", "12001"))
                .andExpect(model().attribute("map", org.hamcrest.Matchers.hasKey("2")));
        // Result rows bind through indexed list[0] parameters. This row enters the dust result at
        // 打磨间 with collectType 2, which dustListDataStat then lists.
        mvc.perform(post(B + "addHcCheckResultCollectDataSubmit").cookie(admin).param("hcId", "12001").param("list[0].hcId", "12001")
                .param("list[0].collectType", "2").param("list[0].workPlace", "打磨间").param("list[0].checkProjName", "矽尘").param("list[0].result", "2")
                .param("list[0].staffCount", "4")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post(B + "dustListDataStat").cookie(admin)).andExpect(jsonPath("$.rows[*].workPlace", contains("打磨间")));
        // The noise list for plan 12101 shows a result that was not entered in this test; the row
        // entered above belongs to plan 12001.
        mvc.perform(post(B + "noiseListData").cookie(admin).param("checkId", "12101")).andExpect(jsonPath("$.rows[*].checkValue", contains("87")));
        // Deleting collectType 2 removes its results. The store check looks for itemId 2 on plan
        // 12001, so this test treats the collect type and the item id as the same number.
        mvc.perform(post(B + "deleteHcCheckPlanCollectByCollectType").cookie(admin).param("hcId", "12001").param("collectType", "2"))
                .andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.list(CheckResult.class, r -> Objects.equals(r.getItemId(), 2) && Objects.equals(r.getCheckPlanId(), 12001L))).isEmpty();
        // After the deletion, plan 12001's count of results without a matching factor is "1",
        // returned as plain text rather than JSON.
        mvc.perform(post(B + "getNoExistHarmListDataCount").cookie(admin).param("hcId", "12001")).andExpect(content().string("1"));
        // The import reports its outcome as the string "5" in result, not as a number.
        mvc.perform(post(B + "importHcCheckResultCollectDataSubmit").cookie(admin).param("hcId", "12001").param("importFileId", "424242"))
                .andExpect(jsonPath("$.result").value("5"));
    }

    /** 导入的结果按因素名称对应企业的危害因素：已有的因素（苯）不列入未对应清单，不认识的名称仍列入 */
    @Test
    void importMatchesKnownFactors() throws Exception {
        Cookie admin = admin();
        // A fresh draft keeps the unmatched list limited to what this import brings in.
        Long hcId = (Long) mvc.perform(get(B + "getAddHcCheckPlanPage").cookie(admin)).andReturn().getModelAndView().getModel().get("hcId");
        // The served workbook has one sheet named 化学因素 with a header row and two data rows. The
        // first row uses 苯, which the company already has, and the second uses a name it does not
        // know.
        String url = ExcelFiles.serveSheet("r.xls", "化学因素", new String[] {"检测点", "检测因素", "检测值", "判定"},
                new String[] {"喷漆房", "苯", "2.0", "符合"}, new String[] {"喷漆房", "某未知物", "1.0", "符合"});
        // register turns the served URL into the file id used as importFileId, and the import
        // answers with the result "1".
        mvc.perform(post(B + "importHcCheckResultCollectDataSubmit").cookie(admin).param("hcId", hcId.toString()).param("importFileId", ExcelFiles.register("xls", url).toString()))
                .andExpect(jsonPath("$.result").value("1"));
        // Only 某未知物 appears among the unmatched rows, so the row for 苯 was matched to the existing
        // factor.
        mvc.perform(post(B + "noExistHarmListData").cookie(admin).param("hcId", hcId.toString())).andExpect(jsonPath("$.rows[*].checkProjName", contains("某未知物")));
        mvc.perform(post(B + "getNoExistHarmListDataCount").cookie(admin).param("hcId", hcId.toString())).andExpect(content().string("1"));
    }

    /** 工作名称按部分检索；常规新增（不来自整改，reformItemIds 为空）后，整改复测的新增页仍能打开 */
    @Test
    void searchByNamePartAndRetestPage() throws Exception {
        Cookie admin = admin();
        Long hcId = (Long) mvc.perform(get(B + "getAddHcCheckPlanPage").cookie(admin)).andReturn().getModelAndView().getModel().get("hcId");
        // An empty reformItemIds stands for an ordinary add that does not come from reform items.
        mvc.perform(post(B + "addHcCheckPlanSubmit").cookie(admin).param("id", hcId.toString()).param("checkWorkName", "试检乙专项").param("reformItemIds", "")
                .param("checkTimeBegin", "2026-05-01").param("status", "1")).andExpect(jsonPath("$.state").value("success"));
        // The name filter matches part of checkWorkName, so 试检乙 finds 试检乙专项.
        mvc.perform(post(B + "getHcCheckPlanData").cookie(admin).param("checkWorkName", "试检乙")).andExpect(jsonPath("$.rows[*].checkWorkName", contains("试检乙专项")));
        // checkPlanType 3 with reformIds switches the add page to the retest view. Here it must
        // still open after an ordinary add made with an empty reformItemIds.
        mvc.perform(get(B + "getAddHcCheckPlanPage").cookie(admin).param("checkPlanType", "3").param("reformIds", "8281"))
                .andExpect(view().name("/work/hccheckplan/getAddAgainHcCheckPlanPage"));
    }

    /** 旧页面选的类别与录入的结果，在检测的结果页（所选检测项目）与各项目结果表中列出 */
    @Test
    void legacyResultsOnResultPage() throws Exception {
        Cookie admin = admin();
        // Collect types 3 and 6 are chosen for plan 12002 through the legacy collect flow.
        mvc.perform(post(B + "addHcCheckResultCollectSubmit").cookie(admin).param("hcId", "12002").param("collectTypes", "3,6"));
        mvc.perform(post(B + "addHcCheckResultCollectDataSubmit").cookie(admin).param("list[0].hcId", "12002").param("list[0].collectType", "3")
                .param("list[0].workPlace", "装配线").param("list[0].checkProjName", "噪声").param("list[0].checkValue", "91").param("list[0].result", "2"));
        // The result page's resultCollectList must hold exactly two entries, with itemIds 3 and
        // 10, in any order.
        mvc.perform(get(B + "getHcCheckCollectDatasPage").cookie(admin).param("hcId", "12002"))
                .andExpect(model().attribute("resultCollectList", containsInAnyOrder(hasProperty("itemId", is(3)), hasProperty("itemId", is(10)))));
        // The noise row entered with checkValue 91 comes back in the noise table with isOver true.
        mvc.perform(post(B + "noiseListData").cookie(admin).param("checkId", "12002")).andExpect(jsonPath("$.rows[*].checkValue", contains("91")))
                .andExpect(jsonPath("$.rows[0].isOver").value(true));
    }

    /** 旧页面录入的电离辐射结果列在该检测的射线装置表中 */
    @Test
    void legacyIonizingResult() throws Exception {
        Cookie admin = admin();
        // The workPlace sent from the legacy form with collectType 6 shows up as checkPoint in the
        // ionizing-radiation table.
        mvc.perform(post(B + "addHcCheckResultCollectDataSubmit").cookie(admin).param("list[0].hcId", "12002").param("list[0].collectType", "6")
                .param("list[0].workPlace", "射线探伤室").param("list[0].checkProjName", "X射线").param("list[0].result", "1")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post(B + "ionizingradiationListData").cookie(admin).param("checkId", "12002")).andExpect(jsonPath("$.rows[*].checkPoint", contains("射线探伤室")));
    }

    /** 整改复测的新增页以整改项所来自的检测为复测来源 */
    @Test
    void retestNamesSourceCheck() throws Exception {
        Cookie admin = admin();
        // The retest chain needs three steps in order. Result 12023 is turned into a batch, that
        // batch is saved as a reform item, and then the retest page is opened with the reform
        // item's id.
        String batch = com.jayway.jsonpath.JsonPath.read(mvc.perform(post(B + "addNotAccordDatasToReformItem").cookie(admin).param("list[]", "12023"))
                .andReturn().getResponse().getContentAsString(), "$.result");
        String reformId = com.jayway.jsonpath.JsonPath.read(mvc.perform(post(B + "saveReformItemBasicFromHarmFactor").cookie(admin).param("batch", batch)
                .param("reformName", "调漆间通风")).andReturn().getResponse().getContentAsString(), "$.result");
        // pHcsWorkNos must carry the work number of the check that result 12023 belongs to.
        mvc.perform(get(B + "getAddHcCheckPlanPage").cookie(admin).param("checkPlanType", "3").param("reformIds", reformId))
                .andExpect(model().attribute("pHcsWorkNos", "JC20260301001"));
        // The reform item created above is deleted at the end; no assertion follows.
        mvc.perform(post(B + "deleteReformForHcCheckPlanByReformId").cookie(admin).param("reformId", reformId));
    }

    /** 不符合点与接触人员、排行、检测率 */
    @Test
    void statistics() throws Exception {
        Cookie admin = admin();
        // The noise stat rows include 冲压车间 and exclude 喷漆房, so only some of the places appear.
        mvc.perform(post(B + "noiseListDataStat").cookie(admin)).andExpect(jsonPath("$.rows[*].workPlace", hasItem("冲压车间")))
                .andExpect(jsonPath("$.rows[*].workPlace", not(hasItem("喷漆房"))));
        // The chemical staff list holds exactly one place, 喷涂车间.
        mvc.perform(post(B + "chemicalListStaffData").cookie(admin)).andExpect(jsonPath("$.rows[*].workPlace", contains("喷涂车间")));
        // harmId 567 resolves to the noise staff view.
        mvc.perform(get(B + "getStaffHcCheckCollectResultDataPage").cookie(admin).param("harmId", "567")).andExpect(view().name("/work/hccheckplan/staff/noise"));
        // The ranking for this year lists factor names in a fixed order, 噪声 before 未知溶剂.
        mvc.perform(get(B + "getHcCheckHarmRankingDataByYear").cookie(admin).param("isThisYear", "true"))
                .andExpect(jsonPath("$.rows[*].checkProjName", contains("噪声", "未知溶剂")));
        // For checkType 2 this endpoint counts one plan at "100%", while the statistic
        // controller's endpoint counts two plans at "50%" for the same year and type.
        mvc.perform(post(B + "getHcCheckPlanCheckRate").cookie(admin).param("year", "2026").param("checkType", "2"))
                .andExpect(jsonPath("$.totalCount").value(1)).andExpect(jsonPath("$.checkRate").value("100%"));
        // rows 1 limits the page to one row. records is 1, and that row is plan 12101 with one
        // over-limit point.
        mvc.perform(post(B + "getHcCheckPlanCompletedResultData").cookie(admin).param("hasOverPoint", "true").param("checkYear", "2026").param("rows", "1"))
                .andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].id").value(12101)).andExpect(jsonPath("$.rows[0].overPoints").value(1));
    }

    /** 企业新增的（两种入口，参数编码留空）与字典中的因素按类别或物理因素名称得到参数编码，其接触人员结果页能打开；新增的因素在自定义列表中有名称，两种入口都不能再同名添加 */
    @Test
    void addedDustStaffPage() throws Exception {
        Cookie admin = admin();
        // The first entry point adds a dust factor by nameCh, and the staff page for the new
        // factor must resolve to the dust view.
        mvc.perform(post(B + "addOtherOccupationalRiskFactorsSubmit").cookie(admin).param("type", OccTypeEnum.DUST.getName()).param("nameCh", "木粉尘"));
        OccupationalRiskFactors added = MemoryStore.findOne(OccupationalRiskFactors.class, f -> "木粉尘".equals(f.getNameCh()));
        mvc.perform(get(B + "getStaffHcCheckCollectResultDataPage").cookie(admin).param("harmId", added.getId().toString())).andExpect(view().name("/work/hccheckplan/staff/dust"));
        // The second entry point, /harmfactor/add, takes name and an empty paramcode, so its
        // factor is looked up by name rather than nameCh.
        mvc.perform(post("/harmfactor/add").cookie(admin).param("name", "竹粉尘").param("type", OccTypeEnum.DUST.getName()).param("paramcode", ""));
        added = MemoryStore.findOne(OccupationalRiskFactors.class, f -> "竹粉尘".equals(f.getName()));
        mvc.perform(get(B + "getStaffHcCheckCollectResultDataPage").cookie(admin).param("harmId", added.getId().toString())).andExpect(view().name("/work/hccheckplan/staff/dust"));
        // The custom list for type 1, searched with 竹, returns the factor added through
        // /harmfactor/add under nameCh, so that entry point fills nameCh as well.
        mvc.perform(get(B + "getOccupationalRiskFactorsListByCid").cookie(admin).param("type", "1").param("searchKey", "竹")).andExpect(jsonPath("$.result[*].nameCh", contains("竹粉尘")));
        // Adding a name that already exists answers warning through the first entry point and fail
        // through the second, whichever entry point created the factor.
        mvc.perform(post(B + "addOtherOccupationalRiskFactorsSubmit").cookie(admin).param("type", OccTypeEnum.DUST.getName()).param("nameCh", "竹粉尘")).andExpect(jsonPath("$.state").value("warning"));
        mvc.perform(post("/harmfactor/add").cookie(admin).param("name", "木粉尘").param("type", OccTypeEnum.DUST.getName())).andExpect(jsonPath("$.state").value("fail"));
        // A physical factor with an empty paramcode resolves by its name to the ehighFrequency
        // view.
        mvc.perform(post("/harmfactor/add").cookie(admin).param("name", "高频电磁场").param("type", OccTypeEnum.PHYSICAL.getName()).param("paramcode", ""));
        added = MemoryStore.findOne(OccupationalRiskFactors.class, f -> "高频电磁场".equals(f.getName()));
        mvc.perform(get(B + "getStaffHcCheckCollectResultDataPage").cookie(admin).param("harmId", added.getId().toString())).andExpect(view().name("/work/hccheckplan/staff/ehighFrequency"));
        // The dictionary factors 4014 and 568 resolve to the dust and highTemperature views.
        mvc.perform(get(B + "getStaffHcCheckCollectResultDataPage").cookie(admin).param("harmId", "4014")).andExpect(view().name("/work/hccheckplan/staff/dust"));
        mvc.perform(get(B + "getStaffHcCheckCollectResultDataPage").cookie(admin).param("harmId", "568")).andExpect(view().name("/work/hccheckplan/staff/highTemperature"));
    }

    /** 上报记录：新增、修改、管理员删除后仍在含作废的清单中 */
    @Test
    void reports() throws Exception {
        Cookie admin = admin();
        // The report added for plan 12002 is listed before the existing one.
        mvc.perform(post(B + "addHcCheckResultReportSubmit").cookie(admin).param("hcId", "12002").param("checkOrgName", "下半年检测"))
                .andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get(B + "getHcCheckResultReportData").cookie(admin)).andExpect(jsonPath("$.rows[*].checkOrgName", contains("下半年检测", "2026年度定期检测")));
        // The admin delete is a GET on id 12051. Afterwards the ordinary list drops to one record,
        // while the stat list, which includes nullified entries, still has two.
        mvc.perform(get(B + "deleteAdminHcCheckResultReportSubmit").cookie(admin).param("id", "12051")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get(B + "getHcCheckResultReportData").cookie(admin)).andExpect(jsonPath("$.records").value(1));
        mvc.perform(get(B + "getHcCheckPlanReportResultStatData").cookie(admin)).andExpect(jsonPath("$.records").value(2));
    }

    /** 忽略不符合结果，把其余的生成一批整改项并保存 */
    @Test
    void reformFromResults() throws Exception {
        Cookie admin = admin();
        // Plan 12001 starts with two non-conforming results, returned as plain text.
        mvc.perform(post(B + "getHcCheckCollectNotAccordDatasCountByhcId").cookie(admin).param("hcId", "12001")).andExpect(content().string("2"));
        // Ignoring 12023 hides it from the list queried with isIgnore false, while 12021 stays in
        // that list.
        mvc.perform(post(B + "ignoreCheckData").cookie(admin).param("list[]", "12023").param("isIgnore", "true")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post(B + "getHcCheckCollectNotAccordDatas").cookie(admin).param("isIgnore", "false")).andExpect(jsonPath("$.rows[*].id", hasItem(12021)))
                .andExpect(jsonPath("$.rows[*].id", not(hasItem(12023))));
        // The call returns a batch key in result. The following calls find the batched rows and
        // the saved reform item through that key.
        String batch = com.jayway.jsonpath.JsonPath.read(mvc.perform(post(B + "addNotAccordDatasToReformItem").cookie(admin).param("list[]", "12021"))
                .andReturn().getResponse().getContentAsString(), "$.result");
        mvc.perform(post(B + "getNotAccordDatasToReformItem").cookie(admin).param("batch", batch)).andExpect(jsonPath("$.rows[*].workPlace", contains("冲压车间")));
        mvc.perform(post(B + "saveReformItemBasicFromHarmFactor").cookie(admin).param("batch", batch).param("reformName", "降噪")).andExpect(jsonPath("$.state").value("success"));
        // The saved reform item is found by its batch to get the id needed for deleting it.
        ReformItemBasicHarmFactor reform = MemoryStore.findOne(ReformItemBasicHarmFactor.class, r -> batch.equals(r.getBatch()));
        mvc.perform(post(B + "getReformItemPageForHarmFactor").cookie(admin)).andExpect(jsonPath("$.rows[*].reformName", contains("降噪")));
        // Deleting the reform item releases its results: the batch of result 12021 is null again.
        mvc.perform(post(B + "deleteReformForHcCheckPlanByReformId").cookie(admin).param("reformId", reform.getId().toString()));
        assertThat(MemoryStore.get(CheckResult.class, 12021L).getBatch()).isNull();
        // The list for itemId 1 shows a reform item that was not created in this test.
        mvc.perform(post(B + "getCheckPlanReformItemVos").cookie(admin).param("itemId", "1")).andExpect(jsonPath("$.rows[*].reformName", contains("喷涂车间苯浓度超标")));
    }

    /** 关联作业场所与岗位：完成后不再待关联；管理员模式要求超级管理员 */
    @Test
    void relation() throws Exception {
        Cookie admin = admin();
        // Plan 12001 is waiting for relation at the start.
        mvc.perform(post(B + "getHcCheckNeedRelationData").cookie(admin)).andExpect(jsonPath("$.rows[*].id", hasItem(12001)));
        // The new underway record's id is read as Number because JsonPath may parse a JSON integer
        // as Integer or as Long.
        Number uid = com.jayway.jsonpath.JsonPath.read(mvc.perform(post(B + "createHarmfactorHccheckplanunderway").cookie(admin).param("hcId", "12001"))
                .andReturn().getResponse().getContentAsString(), "$.id");
        // isFinish true completes the relation, which removes 12001 from the waiting list.
        // areaRowDataJson is stored as sent and read back unchanged on the old edit page.
        mvc.perform(post(B + "editHarmHccheckplanRelationSubmit").cookie(admin).param("hccheckUnderwayId", uid.toString()).param("hcplanId", "12001")
                .param("areaRowDataJson", "[1]").param("isFinish", "true")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post(B + "getHcCheckNeedRelationData").cookie(admin)).andExpect(jsonPath("$.rows[*].id", not(hasItem(12001))));
        mvc.perform(get(B + "editHarmHccheckplanRelationPageOld").cookie(admin).param("hcId", "12001").param("hccheckUnderwayId", uid.toString()))
                .andExpect(model().attribute("hhccway", org.hamcrest.Matchers.hasProperty("areaRowDataJson", org.hamcrest.Matchers.is("[1]"))));
        // The factors listed for workId 2 include 噪声.
        mvc.perform(get(B + "getHarmfactorListByWork").cookie(admin).param("workId", "2")).andExpect(jsonPath("$.result[*].harmName", hasItem("噪声")));
    }

    /** 检测类别与自定义危害因素：重复时提示，新因素同步到数据中心 */
    @Test
    void pickLists() throws Exception {
        Cookie admin = admin();
        // The same type name added twice gives success and then warning, and the list holds it
        // only once.
        mvc.perform(post(B + "addHcCheckTypeSubmit").cookie(admin).param("name", "专项")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post(B + "addHcCheckTypeSubmit").cookie(admin).param("name", "专项")).andExpect(jsonPath("$.state").value("warning"));
        mvc.perform(get(B + "getHcCheckTypeListByCid").cookie(admin)).andExpect(jsonPath("$.result[*].name", contains("专项")));
        // OccTypeEnum.getThisEnumByType(2) supplies the type name. Because 苯 already exists, the
        // warning's result ends with the existing name, while the new name 氯苯 succeeds.
        mvc.perform(post(B + "addOtherOccupationalRiskFactorsSubmit").cookie(admin).param("type", OccTypeEnum.getThisEnumByType(2).getName()).param("nameCh", "苯"))
                .andExpect(jsonPath("$.state").value("warning")).andExpect(jsonPath("$.result").value("4011❤苯"));
        mvc.perform(post(B + "addOtherOccupationalRiskFactorsSubmit").cookie(admin).param("type", OccTypeEnum.getThisEnumByType(2).getName()).param("nameCh", "氯苯"))
                .andExpect(jsonPath("$.state").value("success"));
        // Searching 苯 within type 2 returns 苯 and then 氯苯, so the search matches part of a name.
        mvc.perform(get(B + "getOccupationalRiskFactorsListByCid").cookie(admin).param("type", "2").param("searchKey", "苯"))
                .andExpect(jsonPath("$.result[*].nameCh", contains("苯", "氯苯")));
        // The initials endpoint takes keyword rather than searchKey and returns name rather than
        // nameCh.
        mvc.perform(get(B + "initials/listData").cookie(admin).param("type", OccTypeEnum.getThisEnumByType(2).getName()).param("keyword", "氯")).andExpect(jsonPath("$.result[*].name", contains("氯苯")));
        OccupationalRiskFactors added = MemoryStore.findOne(OccupationalRiskFactors.class, f -> "氯苯".equals(f.getNameCh()));
        // Deleting by id removes the factor from the store entirely, so get returns null.
        mvc.perform(post(B + "deleteOtherOccupationalRiskFactorsById").cookie(admin).param("id", added.getId().toString()));
        assertThat(MemoryStore.get(OccupationalRiskFactors.class, added.getId())).isNull();
    }

    /** 评价检测机构：首次新增（机构取自检测），再次提交为修改 */
    @Test
    void feedback() throws Exception {
        Cookie admin = admin();
        // Unlike the other views here, this view name has no leading slash.
        mvc.perform(get(B + "feedBackPage").cookie(admin).param("id", "12101")).andExpect(view().name("work/train/trainPlan/feedback"));
        // The first save returns the new feedback, with thirdorgId taken from plan 12101.
        mvc.perform(post(B + "saveFeedBack").cookie(admin).param("projectId", "12101").param("score", "4")).andExpect(jsonPath("$.result.thirdorgId").value(12061));
        // A second save for the same projectId updates the existing record: the store still holds
        // one feedback, now with score 5.
        mvc.perform(post(B + "saveFeedBack").cookie(admin).param("projectId", "12101").param("score", "5")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(ProjectFeedBack.class)).singleElement().satisfies(f -> assertThat(f.getScore()).isEqualTo(5));
        mvc.perform(get(B + "getFeedBack").cookie(admin).param("projectId", "12101")).andExpect(jsonPath("$.result.score").value(5));
    }
}
