/*
 * Tests check-plan management through MockMvc. A draft plan is created by GETting the edit page
 * and taking the "hc" model object; posting with editStatus 2 submits it, and the completed and
 * uncompleted lists, the xls export and deletion are then checked against seeded plans. A third
 * test enters results for plan 12102, filters over-limit items, and deletes results by row number
 * and by collect type, confirming each delete in MemoryStore.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.Test;

class CheckPlanControllerTest extends WebTestSupport {

    /** 新建检测（草稿带业务编号）后提交为已完成，按年列出，删除 */
    @Test
    void manageChecks() throws Exception {
        Cookie admin = admin();
        // The edit page saves a draft and exposes it as hc; its id is needed for the submit and
        // the delete.
        CheckPlan draft = (CheckPlan) mvc.perform(get("/work/checkPlan/editCheckPlan").cookie(admin)).andExpect(model().attribute("canEdit", true))
                .andReturn().getModelAndView().getModel().get("hc");
        // A new draft already carries a business number starting with JC.
        assertThat(draft.getCheckWorkNo()).startsWith("JC");
        // editStatus 2 submits the draft, moving it into the completed list.
        mvc.perform(post("/work/checkPlan/updateHcCheckThirdOrgPlanSumbit").cookie(admin).param("id", draft.getId().toString()).param("checkWorkName", "年中检测")
                .param("checkDateRange", "2026-06-01至2026-06-02").param("createDateStr", "2026-05-30").param("editStatus", "2")).andExpect(jsonPath("$.state").value("success"));
        // contains fixes the order: the new plan first, then the two seeded ones matching 检测.
        mvc.perform(post("/work/checkPlan/checkPlanCompleteList.json").cookie(admin).param("year", "2026").param("checkWorkName", "检测"))
                .andExpect(jsonPath("$.rows[*].checkWorkName", contains("年中检测", "2026年度定期检测", "2026年度检测（第三方）")));
        mvc.perform(post("/work/checkPlan/checkPlanNoCompleteList.json").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(12102)));
        mvc.perform(post("/work/checkPlan/delete").cookie(admin).param("id", draft.getId().toString()));
        // With the new plan deleted only the two seeded plans of 2026 remain.
        mvc.perform(post("/work/checkPlan/checkPlanCompleteList.json").cookie(admin).param("year", "2026")).andExpect(jsonPath("$.records").value(2));
        // An unsupported checkType still answers 200 but renders the default error view.
        mvc.perform(get("/work/checkPlan/editCheckPlan").cookie(admin).param("checkType", "5")).andExpect(status().isOk())
                .andExpect(view().name("commons/error/default"));
    }

    /** 已完成清单导出：负责人（建立检测的员工）、检测类型、完成时间 */
    @Test
    void exportCompleted() throws Exception {
        Cookie admin = admin();
        CheckPlan draft = (CheckPlan) mvc.perform(get("/work/checkPlan/editCheckPlan").cookie(admin).param("checkType", "1")).andReturn().getModelAndView().getModel().get("hc");
        mvc.perform(post("/work/checkPlan/updateHcCheckThirdOrgPlanSumbit").cookie(admin).param("id", draft.getId().toString()).param("checkWorkName", "年中检测")
                .param("checkType", "1").param("checkDateRange", "2026-06-01至2026-06-02").param("createDateStr", "2026-05-30").param("editStatus", "2"));
        byte[] xls = mvc.perform(get("/work/checkPlan/exportCheckPlanCompleteList").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        // Row 0 is the header, so the new plan is the first data row.
        Row row = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0).getRow(1);
        assertThat(java.util.stream.IntStream.range(0, 5).mapToObj(c -> row.getCell(c).getStringCellValue()))
                .containsExactly("年中检测", "2026-06-01", "管理员", "日常检测", LocalDate.now().toString());
    }

    /** 选项目、录入一行结果、只看超标项目、批量删除 */
    @Test
    void enterResults() throws Exception {
        Cookie admin = admin();
        // Selects collect types 2 and 3 for plan 12102 before a row is entered.
        mvc.perform(post("/work/checkPlan/addHcCheckResultCollectSubmit").cookie(admin).param("hcId", "12102").param("collectTypes", "2,3"));
        mvc.perform(post("/work/checkPlan/udpateHcCheckResultCollectDataSubmit").cookie(admin).param("checkId", "12102").param("itemId", "2")
                .param("checkPoint", "打磨间").param("factorName", "矽尘").param("checkValue", "1.5").param("isOver", "true")).andExpect(jsonPath("$.state").value("success"));
        // Only item 2, entered with isOver=true, is listed as over the limit.
        mvc.perform(get("/work/checkPlan/getNotGoodHcCheckCollectDatasPage").cookie(admin).param("hcId", "12102"))
                .andExpect(model().attribute("items", org.hamcrest.Matchers.contains(org.hamcrest.Matchers.hasProperty("itemId", org.hamcrest.Matchers.is(2)))));
        CheckResult row = MemoryStore.findOne(CheckResult.class, r -> "打磨间".equals(r.getCheckPoint()));
        // dataId takes the result's row number, not its id; collect type 2 opens the dust page
        // keyed by factor name.
        mvc.perform(get("/work/checkPlan/getEditHcCheckPlanCollectPage").cookie(admin).param("hcId", "12102").param("collectType", "2").param("dataId", row.getRowNum().toString()))
                .andExpect(view().name("/work/checkPlan/result/info/dust")).andExpect(model().attribute("dataMap", org.hamcrest.Matchers.hasKey("矽尘")));
        mvc.perform(post("/work/checkPlan/deleteHcCheckPlanCollectDataByDataIds").cookie(admin).param("dataIds[]", row.getRowNum().toString(), "12112"));
        // The two deleted results are gone while 12111 stays, because it was not named.
        assertThat(MemoryStore.all(CheckResult.class)).extracting(CheckResult::getId).doesNotContain(row.getId(), 12112L).contains(12111L);
        // Deleting by collect type removes every type-3 result of plan 12101, including 12111.
        mvc.perform(post("/work/checkPlan/deleteHcCheckPlanCollectByCollectType").cookie(admin).param("hcId", "12101").param("collectType", "3"));
        assertThat(MemoryStore.get(CheckResult.class, 12111L)).isNull();
    }
}
