/*
 * Tests area hazard factor lists against seeded areas, hazards and check plans: saving a list for
 * an area, cloning it to another area, reading history, check results and source pages, exporting
 * to a workbook and deleting. It also covers lookups by hazard type and results entered through
 * the check-plan collection endpoint, which carry a factor name rather than an id. The datas
 * parameter is JSON with HTML-escaped quotes, and the controller is expected to accept it in that
 * form.
 */
package cn.belrilia.web.controller.work.harmfactor;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class HarmfactorAreaControllerTest extends WebTestSupport {

    private static final String A = "/work/harmfactor/area/";

    /** 改区域危害因素清单、克隆到另一区域、查历史与检测结果、删除 */
    @Test
    void editCloneHistoryDelete() throws Exception {
        Cookie admin = admin();
        // areaId equals oldAreaId, so area 1's list is replaced in place by one factor: 4011 with
        // source 喷漆.
        mvc.perform(post(A + "changeHarmfactorArea").cookie(admin).param("areaId", "1").param("oldAreaId", "1")
                .param("datas", "[{&quot;harmId&quot;:4011,&quot;harmSource&quot;:&quot;喷漆&quot;}]")).andExpect(jsonPath("$.content").value("保存成功"));
        // Searching 苯 finds the 4011 row under 一号厂房.
        mvc.perform(post(A + "listData").cookie(admin).param("searchKw", "苯"))
                .andExpect(jsonPath("$.rows[?(@.harmId == 4011)].areaName", contains("一号厂房")));
        // Copies area 1's factors onto area 2.
        mvc.perform(post(A + "saveCloneHarmfactorArea").cookie(admin).param("clonedAreaId", "1").param("newAreaId", "2")).andExpect(jsonPath("$.content").value("克隆成功"));
        // The store is read directly to confirm that area 2 now holds 4011.
        assertThat(MemoryStore.list(HarmfactorAreaVo.class, h -> h.getAreaId() == 2L)).extracting(HarmfactorAreaVo::getHarmId).contains(4011L);
        // Area 1's history holds a single 新增 entry, naming 苯.
        mvc.perform(post(A + "showAreaHisListData").cookie(admin).param("areaId", "1"))
                .andExpect(jsonPath("$.rows[*].operate", contains("新增"))).andExpect(jsonPath("$.rows[*].harmName", contains("苯")));
        // checkValue comes back as the string 2.1.
        mvc.perform(post(A + "hccheckResultListData").cookie(admin).param("hcId", "17010").param("harmId", "4011")).andExpect(jsonPath("$.rows[0].checkValue").value("2.1"));
        // Hazard 567 in plan 17010 opens the noise source view.
        mvc.perform(post(A + "viewHccSource").cookie(admin).param("checkPlanId", "17010").param("harmId", "567")).andExpect(view().name("work/harmfactor/hccheckplan/hcc_noise"));
        mvc.perform(post(A + "delHarmfactorArea").cookie(admin).param("areaId", "1")).andExpect(jsonPath("$.content").value("删除成功"));
        // An area with no factors reports a failure instead of deleting nothing.
        mvc.perform(post(A + "delHarmfactorArea").cookie(admin).param("areaId", "99")).andExpect(jsonPath("$.content").value("删除失败:该区域没有危害因素"));
        // areaName joins the parent and child area names with /.
        mvc.perform(post(A + "editHarmfactorAreaPage").cookie(admin).param("areaId", "2")).andExpect(model().attribute("areaName", "一号厂房/喷涂车间"));
    }

    /** 以危害因素库 id 保存的区域因素带名称：编辑清单、历史、导出与警示标识推荐都列出它 */
    @Test
    void dictionaryFactorNamed() throws Exception {
        Cookie admin = admin();
        // 4014 is saved by its dictionary id with no name in datas; each of the four views below
        // must still resolve the name 电焊烟尘.
        mvc.perform(post(A + "changeHarmfactorArea").cookie(admin).param("areaId", "2").param("datas", "[{&quot;harmId&quot;:4014}]"))
                .andExpect(jsonPath("$.content").value("保存成功"));
        mvc.perform(post(A + "editHarmfactorAreaListData").cookie(admin).param("areaId", "2")).andExpect(jsonPath("$.rows[*].harmName", contains("电焊烟尘")));
        mvc.perform(post(A + "showAreaHisListData").cookie(admin).param("areaId", "2")).andExpect(jsonPath("$.rows[*].harmName", hasItem("电焊烟尘")));
        byte[] b = mvc.perform(post(A + "exportHarmfactorArea").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        // DataFormatter reads the cell as displayed text, whatever the cell type.
        assertThat(new org.apache.poi.ss.usermodel.DataFormatter().formatCellValue(org.apache.poi.ss.usermodel.WorkbookFactory.create(new java.io.ByteArrayInputStream(b))
                .getSheetAt(0).getRow(1).getCell(1))).isEqualTo("电焊烟尘");
        // The warning-sign recommendation for area 2 and work 2 should include it too.
        mvc.perform(post("/wmbase/getWarningItemByAreaAndWork").cookie(admin).param("areaId", "2").param("workId", "2"))
                .andExpect(jsonPath("$.result.harmList[*].harmName", hasItem("电焊烟尘")));
    }

    /** 区域不存在、同区域克隆、无文件导入时失败 */
    @Test
    void areaErrors() throws Exception {
        Cookie admin = admin();
        // Area 99 is unknown, so the save fails and asks for an area.
        mvc.perform(post(A + "changeHarmfactorArea").cookie(admin).param("areaId", "99").param("datas", "[]")).andExpect(jsonPath("$.content").value("保存失败:请选择区域"));
        // Cloning an area onto itself fails.
        mvc.perform(post(A + "saveCloneHarmfactorArea").cookie(admin).param("clonedAreaId", "1").param("newAreaId", "1")).andExpect(jsonPath("$.state").value("fail"));
        // A request with no uploaded file gives 文件未找到.
        mvc.perform(post(A + "ImportAreaHarm").cookie(admin)).andExpect(jsonPath("$.content").value("文件未找到"));
    }

    /** 有粉尘类因素的区域，及所选区域内粉尘/化学因素的 id */
    @Test
    void areaLookups() throws Exception {
        Cookie admin = admin();
        // Area 1's list is replaced by 8206 alone; the response is not checked.
        mvc.perform(post(A + "changeHarmfactorArea").cookie(admin).param("areaId", "1").param("datas", "[{&quot;harmId&quot;:8206}]"));
        byte[] b = mvc.perform(post(A + "exportHarmfactorArea").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        org.apache.poi.ss.usermodel.Sheet sheet = org.apache.poi.ss.usermodel.WorkbookFactory.create(new java.io.ByteArrayInputStream(b)).getSheetAt(0);
        // Row 1 is the first data row; column 0 holds the area name.
        assertThat(sheet.getRow(1).getCell(0).getStringCellValue()).isEqualTo("一号厂房");
        // Filtering by the type 粉尘 lists area 1, which now holds 8206.
        mvc.perform(post(A + "listHarmArea").cookie(admin).param("harmTypes", "粉尘")).andExpect(jsonPath("$[*].areaId", hasItem(1)));
        // areaids takes a comma-separated list; 8206 from area 1 is among the returned ids.
        mvc.perform(post(A + "getHarmIdByArea").cookie(admin).param("areaids", "1,2")).andExpect(jsonPath("$", hasItem(8206)));
    }

    /** 新模型检测录入的结果（无因素 id）按检测项目或因素名列在其因素下 */
    @Test
    void enteredResultsUnderFactor() throws Exception {
        Cookie admin = admin();
        // Each entry names a factor but gives no factor id. The lookups below expect 噪声 under 567,
        // 苯 under 4011 and 高温 under 568.
        mvc.perform(post("/work/checkPlan/udpateHcCheckResultCollectDataSubmit").cookie(admin).param("checkId", "12102").param("itemId", "3")
                .param("checkPoint", "冲压二线").param("factorName", "噪声").param("checkValue", "88"));
        mvc.perform(post("/work/checkPlan/udpateHcCheckResultCollectDataSubmit").cookie(admin).param("checkId", "12102").param("itemId", "1")
                .param("checkPoint", "调漆间").param("factorName", "苯").param("checkValue", "1.2"));
        mvc.perform(post("/work/checkPlan/udpateHcCheckResultCollectDataSubmit").cookie(admin).param("checkId", "12102").param("itemId", "4")
                .param("checkPoint", "烘干房").param("factorName", "高温").param("checkValue", "31"));
        // Each lookup yields only its own entry's point, so the three results do not mix across
        // factors.
        mvc.perform(post(A + "hccheckResultListData").cookie(admin).param("hcId", "12102").param("harmId", "568")).andExpect(jsonPath("$.rows[*].samplePoint", contains("烘干房")));
        mvc.perform(post(A + "hccheckResultListData").cookie(admin).param("hcId", "12102").param("harmId", "567")).andExpect(jsonPath("$.rows[*].samplePoint", contains("冲压二线")));
        mvc.perform(post(A + "hccheckResultListData").cookie(admin).param("hcId", "12102").param("harmId", "4011")).andExpect(jsonPath("$.rows[*].samplePoint", contains("调漆间")));
    }

    /** 新模型检测录入的字典因素（甲苯）结果列在其因素下，其来源页能打开 */
    @Test
    void enteredDictionaryFactorResult() throws Exception {
        Cookie admin = admin();
        // 甲苯 is entered by name only; it must be found as dictionary factor 4012.
        mvc.perform(post("/work/checkPlan/udpateHcCheckResultCollectDataSubmit").cookie(admin).param("checkId", "12102").param("itemId", "1")
                .param("checkPoint", "调漆间").param("factorName", "甲苯").param("checkValue", "30"));
        mvc.perform(post(A + "hccheckResultListData").cookie(admin).param("hcId", "12102").param("harmId", "4012")).andExpect(jsonPath("$.rows[*].samplePoint", contains("调漆间")));
        // The same factor in plan 12102 opens the chemical source view.
        mvc.perform(post(A + "viewHccSource").cookie(admin).param("checkPlanId", "12102").param("harmId", "4012")).andExpect(view().name("work/harmfactor/hccheckplan/hcc_chemical"));
    }
}
