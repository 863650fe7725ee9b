/*
 * Exercises the post harm-factor endpoints end to end with an admin cookie. It covers saving
 * factors with sources, quick saves, cloning, history, deletes, spreadsheet imports and exports,
 * check-plan linking, and the exposed-staff lists. Most tests change data through one endpoint and
 * read it back through listData, an export, or MemoryStore directly. Exports are parsed with POI
 * and flattened by rows into "|"-joined strings, so assertions compare whole rows as text.
 * Staff-movement tests also call the staff and post controllers and check that head counts stay
 * consistent across the post list, the isHasStaffInWork endpoint and the risk-database export.
 */
package cn.belrilia.web.controller.work.harmfactor;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.ExcelFiles;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.util.*;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class HarmfactorWorkControllerTest extends WebTestSupport {

    /**
     * Common prefix for every endpoint of this controller; download builds on it too.
     */
    private static final String W = "/work/harmfactor/work/";

    /** 岗位危害因素：按来源保存、简易改清单、克隆、查历史、删除 */
    @Test
    void workFactors() throws Exception {
        Cookie admin = admin();
        // The datas JSON is sent with HTML-escaped quotes, as a form would post it; the following
        // listData assertion expects both 打磨 and 抛光 as sources of the saved factor on post 2.
        mvc.perform(post(W + "saveHarmfactorWork").cookie(admin).param("workHarmfactorId", "17051").param("workId", "2").param("contactType", "2")
                .param("datas", "[{&quot;harmId&quot;:8206,&quot;hazardSource&quot;:&quot;17010~@~打磨~@~2~#~~@~抛光~@~1&quot;}]").param("deleteMetaHarmId", "567"))
                .andExpect(jsonPath("$.content").value("保存成功"));
        mvc.perform(post(W + "listData").cookie(admin)).andExpect(jsonPath("$.rows[?(@.workId == 2 && @.harmName == '矽尘')].hazardSource2", hasItems("打磨", "抛光")))
                .andExpect(jsonPath("$.rows[?(@.workId == 2)].harmId", not(hasItem(567))));
        mvc.perform(post(W + "liteSaveHarmfactorWork").cookie(admin).param("workId", "1").param("harmIds", "4011,567")).andExpect(jsonPath("$.state").value("success"));
        // contains checks order too, so ids must come back in the order they were saved.
        mvc.perform(post(W + "getHarmIdsByWorkId").cookie(admin).param("workId", "1")).andExpect(jsonPath("$", contains(4011, 567)));
        mvc.perform(post(W + "saveCloneHarmfactorWork").cookie(admin).param("clonedWorkId", "1").param("newWorkId", "2")).andExpect(jsonPath("$.content").value("克隆成功"));
        // Cloning adds post 1's factors to post 2 without dropping 8206, hence hasItems rather
        // than an exact match.
        mvc.perform(post(W + "getHarmIdsByWorkId").cookie(admin).param("workId", "2")).andExpect(jsonPath("$", hasItems(8206, 4011, 567)));
        mvc.perform(post(W + "showHisPageListData").cookie(admin).param("workId", "2")).andExpect(jsonPath("$.rows[*].operate", hasItems("新增", "删除")));
        mvc.perform(post(W + "delHarmfactorWork").cookie(admin).param("id", "17051")).andExpect(jsonPath("$.content").value("删除成功"));
        // Deleting main record 17051 must leave no source-info rows for post 2, which shows the
        // record belonged to that post.
        assertThat(MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> h.getWorkId() == 2L)).isEmpty();
    }

    /** 岗位页给了危害因素的岗位（及种子岗位 1）可再导入因素，在列表中可看明细、打开编辑、删除 */
    @Test
    void postPageFactorsOpen() throws Exception {
        Cookie admin = admin();
        // Creating a post with harmFanctorIds gives it factors, so the import below can add to it.
        mvc.perform(post("/base/workinfo/workInfo/addWorkRoleInfoSubmit").cookie(admin).param("workName", "抛光工").param("orgId", "2").param("harmFanctorIds", "4011,8206"));
        String lite = ExcelFiles.serve("w.xls", new String[] {"岗位", "危害因素"}, new String[] {"抛光工", "高温"});
        mvc.perform(post(W + "ImportWorkHarm").cookie(admin).param("fileId", ExcelFiles.register("xls", lite).toString()).param("lite", "1")).andExpect(jsonPath("$.result.successNum").value(1));
        // Fetches up to 100 rows so both the new post and the seeded one fall on the first page.
        List<Map<String, Object>> rows = com.jayway.jsonpath.JsonPath.read(mvc.perform(post(W + "listData").cookie(admin).param("rows", "100")).andReturn().getResponse().getContentAsString(), "$.rows");
        for (String name : new String[] {"抛光工", "职业卫生管理员"}) {
            // workName carries a department prefix such as 总经理办公室/, so the match uses endsWith.
            int i = rows.indexOf(rows.stream().filter(r -> String.valueOf(r.get("workName")).endsWith(name)).findFirst().get());
            // Listed ids are offset by the row's index times 100000; subtracting it recovers the
            // record id, e.g. a row at index 2 with id 217051 maps back to 17051.
            String id = String.valueOf(((Number) rows.get(i).get("id")).longValue() - i * 100000L);
            // The expected 3 for 抛光工 is the two factors given at creation plus the imported 高温;
            // the seeded post has one.
            mvc.perform(post(W + "editWorkInfolistData").cookie(admin).param("workSourceId", id)).andExpect(jsonPath("$.records").value(name.equals("抛光工") ? 3 : 1));
            mvc.perform(get(W + "editHarmfactorWorkPage").cookie(admin).param("id", id)).andExpect(model().attribute("workName", endsWith(name)));
            mvc.perform(post(W + "delHarmfactorWork").cookie(admin).param("id", id)).andExpect(jsonPath("$.content").value("删除成功"));
        }
    }

    /** 明细里删去岗位的最后一项因素后，该岗位可再新增主记录；还剩因素时不可 */
    @Test
    void detailDeleteOfLastFactorFreesPost() throws Exception {
        Cookie admin = admin();
        mvc.perform(post(W + "liteSaveHarmfactorWork").cookie(admin).param("workId", "1").param("harmIds", "4011,567"));
        // Order matters: 567 is removed first, so 4011 still remains and a new main record is
        // refused; only after 4011 goes is the post free.
        for (String harmId : new String[] {"567", "4011"}) {
            mvc.perform(post(W + "delHarmfactorWorkSourceInfo").cookie(admin).param("workId", "1").param("harmId", harmId)).andExpect(jsonPath("$.content").value("删除成功"));
            mvc.perform(post(W + "add").cookie(admin).param("workId", "1").param("contactType", harmId.equals("567") ? "1" : "2"))
                    .andExpect(jsonPath("$.content").value(harmId.equals("567") ? "该岗位/工种已存在危害因素记录" : "保存成功"));
        }
    }

    /** 以危害因素库 id 保存的因素带名称 */
    @Test
    void dictionaryFactorNamed() throws Exception {
        // Picks a dictionary factor with no cid and no OccupationalRiskFactors row of the same id,
        // so any name shown must come from the dictionary itself.
        HarmFactor f = MemoryStore.list(HarmFactor.class, h -> h.getCid() == null && MemoryStore.get(OccupationalRiskFactors.class, h.getId()) == null).get(0);
        mvc.perform(post(W + "liteSaveHarmfactorWork").cookie(admin()).param("workId", "1").param("harmIds", f.getId().toString()));
        // everyItem(notNullValue()) also catches any other row of post 1 that lost its name.
        mvc.perform(post(W + "listData").cookie(admin())).andExpect(jsonPath("$.rows[?(@.workId == 1)].harmName", allOf(hasItem(f.getNameCh()), everyItem(notNullValue()))));
    }

    /** 导入（简易与带来源）认得岗位选择所列的危害因素库因素 */
    @Test
    void importDictionaryFactors() throws Exception {
        Cookie admin = admin();
        String lite = ExcelFiles.serve("w.xls", new String[] {"岗位", "危害因素"}, new String[] {"职业卫生管理员", "高温"});
        mvc.perform(post(W + "ImportWorkHarm").cookie(admin).param("fileId", ExcelFiles.register("xls", lite).toString()).param("lite", "1"))
                .andExpect(jsonPath("$.result.successNum").value(1)).andExpect(jsonPath("$.result.errors", empty()));
        String full = ExcelFiles.serve("w.xls", new String[] {"岗位", "危害因素", "来源"}, new String[] {"职业卫生管理员", "甲苯", "调漆"});
        mvc.perform(post(W + "ImportWorkHarm").cookie(admin).param("fileId", ExcelFiles.register("xls", full).toString()))
                .andExpect(jsonPath("$.result.successNum").value(1)).andExpect(jsonPath("$.result.errors", empty()));
        mvc.perform(post(W + "listData").cookie(admin)).andExpect(jsonPath("$.rows[?(@.workId == 1)].harmName", hasItems("高温", "甲苯")));
    }

    /** 同一岗位再建主记录、无岗位保存、删除不存在的记录时失败 */
    @Test
    void workErrors() throws Exception {
        Cookie admin = admin();
        // Post 2 already has a main record (the one deleted in workFactors as 17051), so a second
        // one is refused.
        mvc.perform(post(W + "add").cookie(admin).param("workId", "2")).andExpect(jsonPath("$.content").value("该岗位/工种已存在危害因素记录"));
        mvc.perform(post(W + "add").cookie(admin)).andExpect(jsonPath("$.content").value("请选择岗位/工种"));
        mvc.perform(post(W + "delHarmfactorWork").cookie(admin).param("id", "1")).andExpect(jsonPath("$.state").value("fail"));
        // With no fileId the import stops before reading anything.
        mvc.perform(post(W + "ImportWorkHarm").cookie(admin)).andExpect(jsonPath("$.content").value("文件未找到"));
    }

    /** 检测计划采样点关联到岗位：采集、关联、完成后进入统计，模板下载 */
    @Test
    void linkCheckPlan() throws Exception {
        Cookie admin = admin();
        // Collecting by the 打磨 keyword must find exactly one check plan; total is read from the
        // page object in the model.
        mvc.perform(post(W + "harmfactorCollect").cookie(admin).param("cj", "1").param("harmfactorName", "打磨"))
                .andExpect(model().attribute("hcCheckPlanList", hasProperty("total", is(1L))));
        mvc.perform(post(W + "harmfactorCollectDetail").cookie(admin).param("hcId", "17010").param("search", "苯")).andExpect(jsonPath("$.rows[*].reportName", contains("喷漆房")));
        // isFinish=true also marks the plan's underway record finished, which the store check on
        // 17060 confirms.
        mvc.perform(post(W + "saveHarmLinkHccheckplan").cookie(admin).param("checkPlanId", "17010").param("isFinish", "true")
                .param("datas", "[{&quot;workId&quot;:1,&quot;harmId&quot;:567,&quot;hazardSource&quot;:&quot;喷漆房&quot;}]")).andExpect(jsonPath("$.content").value("保存成功"));
        // Factor 567 appears by its name 噪声, and the link carries the posted 喷漆房 as its source.
        mvc.perform(post(W + "harmLinkHccheckplanListData").cookie(admin).param("hcplanId", "17010")).andExpect(jsonPath("$.rows[*].harmName", contains("噪声")))
                .andExpect(jsonPath("$.rows[0].workName").value("总经理办公室/职业卫生管理员")).andExpect(jsonPath("$.rows[0].hazardSource2").value("喷漆房"));
        mvc.perform(post(W + "harmLinkHccheckplanListData").cookie(admin).param("hcplanId", "17010").param("kw", "卫生")).andExpect(jsonPath("$.rows[*].harmName", contains("噪声")));
        // The keyword filters on the post path, and only post 1 was linked, so 喷漆工 finds nothing.
        mvc.perform(post(W + "harmLinkHccheckplanListData").cookie(admin).param("hcplanId", "17010").param("kw", "喷漆工")).andExpect(jsonPath("$.records").value(0));
        mvc.perform(post(W + "workAreaDetailList").cookie(admin).param("hcId", "17010")).andExpect(jsonPath("$[?(@.reportName == '喷漆房')].workId", contains(1)));
        mvc.perform(post(W + "hccheckplanUnderwayListData").cookie(admin).param("isFinish", "true")).andExpect(jsonPath("$.rows[0].linkNum").value(1));
        assertThat(MemoryStore.get(HarmfactorHccheckplanunderway.class, 17060L).getIsFinish()).isTrue();
        // A plan id with no plan is reported before the empty datas is considered.
        mvc.perform(post(W + "saveHarmLinkHccheckplan").cookie(admin).param("checkPlanId", "1").param("datas", "[]")).andExpect(jsonPath("$.content").value("保存失败:检测计划不存在"));
        // Without hcplanId the import is refused even though fileIds is given.
        mvc.perform(post(W + "ImportHarmsource").cookie(admin).param("fileIds", "1")).andExpect(jsonPath("$.content").value("缺少必须得参数"));
    }

    /** 关联导入：不是危害因素的名称报危害因素不存在，不带空因素读出 */
    @Test
    void importLinkUnknownFactor() throws Exception {
        // The sheet name is the post name with its id in brackets, the same form the template
        // download produces.
        String url = ExcelFiles.serveSheet("l.xls", "职业卫生管理员(1)", new String[] {"采样点", "危害因素", "是否关联"}, new String[] {"喷漆房", "未知溶剂", "是"});
        mvc.perform(post(W + "ImportHarmsource").cookie(admin()).param("fileIds", ExcelFiles.register("xls", url).toString()).param("hcplanId", "12001"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("危害因素不存在：未知溶剂"));
    }

    /** 检测结果里的苯（岗位上的同一 id）可查看来源：打开化学因素结果页 */
    @Test
    void viewHccSourceOfPostFactor() throws Exception {
        mvc.perform(post(W + "viewHccSource").cookie(admin()).param("checkPlanId", "17010").param("harmId", "4011"))
                .andExpect(view().name("work/harmfactor/hccheckplan/hcc_chemical"));
    }

    /** 接害人员及其接触的危害因素；接害人员与风险数据库导出（jxls 模板） */
    @Test
    void exposedStaff() throws Exception {
        // Every exposed staff row must carry a workId; staff 2 must list 噪声 among its factor
        // names.
        mvc.perform(post(W + "harmfactorStaffListData").cookie(admin()).param("rows", "100"))
                .andExpect(jsonPath("$.rows[?(@.staffId == 2)].harmNames", hasItem(containsString("噪声")))).andExpect(jsonPath("$.rows[*].workId", everyItem(notNullValue())));
        mvc.perform(post(W + "liteSaveHarmfactorWork").cookie(admin()).param("workId", "1").param("harmIds", "567"));
        // Saving 567 on post 1 first makes the administrator post appear in both exports.
        List<String> staff = rows(book(download("exportHarmfactorStaff")).getSheetAt(0));
        assertThat(staff).startsWith("岗位/工种|姓名|危害因素").contains("总经理办公室/职业卫生管理员|管理员|噪声");
        Sheet sheet = book(download("exportRiskData")).getSheetAt(0);
        List<String> risk = rows(sheet);
        // The risk sheet starts with a title row, an empty row and then the header.
        assertThat(risk.subList(0, 3)).containsExactly("职业健康风险数据库", "", "序号|岗位/工种|接触人数|危害因素");
        // POI renders numeric cells as doubles, so serial and head count read like 1.0 in the row
        // text.
        assertThat(risk).anyMatch(r -> r.matches("\\d\\.0\\|总经理办公室/职业卫生管理员\\|\\d+\\.0\\|噪声"));
        // Merged regions exist but none spans the fifth column (index 4).
        assertThat(sheet.getMergedRegions()).isNotEmpty().noneMatch(m -> m.containsColumn(4));
    }

    /** 转岗后只算在新岗位：6001 喷漆工→职业卫生管理员、6003 反向，接害人员各列一次，岗位在册人数与接触人数不变 */
    @Test
    void movedStaffCountedUnderNewPostOnly() throws Exception {
        mvc.perform(post(W + "liteSaveHarmfactorWork").cookie(admin()).param("workId", "1").param("harmIds", "567"));
        // Snapshot taken before the moves, to compare with after.
        String counts = postCounts();
        // Type 1 with a workRoleId moves the staff member to that post from the given date.
        mvc.perform(post("/base/staff/staffInfo/batchStaffWorkSubmit").cookie(admin()).param("type", "1").param("staffIds", "6001").param("workRoleId", "1").param("beginTime", "2024-06-01"));
        mvc.perform(post("/base/staff/staffInfo/batchStaffWorkSubmit").cookie(admin()).param("type", "1").param("staffIds", "6003").param("workRoleId", "2").param("beginTime", "2024-06-01"));
        mvc.perform(post(W + "harmfactorStaffListData").cookie(admin()).param("rows", "100"))
                .andExpect(jsonPath("$.rows[?(@.staffId == 6001)].workId", contains(1))).andExpect(jsonPath("$.rows[?(@.staffId == 6003)].workId", contains(2)));
        // The two moves swap one person each way between posts 1 and 2, so every per-post total
        // stays the same.
        assertThat(postCounts()).isEqualTo(counts);
    }

    /** 离岗后不再算在岗位上：喷漆工 6001 离岗、6002 离职、11001 删除，职业卫生管理员 6003 批量离岗，接害人员不列，岗位人数、在册人数与接触人数各少 */
    @Test
    void leftStaffNotCountedUnderPost() throws Exception {
        mvc.perform(post(W + "liteSaveHarmfactorWork").cookie(admin()).param("workId", "1").param("harmIds", "567"));
        // Head count of post 2 (喷漆工) before anyone leaves, read as plain text.
        String painters = mvc.perform(get("/base/workinfo/workInfo/isHasStaffInWork").cookie(admin()).param("id", "2")).andReturn().getResponse().getContentAsString();
        mvc.perform(post("/base/staff/staffInfo/staffLevelWork").cookie(admin()).param("id", "6001").param("leaveTime", "2026-11-30")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/base/staff/staffInfo/setUnEmployee").cookie(admin()).param("staffId", "6002"));
        mvc.perform(post("/base/staff/staffInfo/deleteStaffInfoById").cookie(admin()).param("staffInfoId", "11001"));
        mvc.perform(post("/base/staff/staffInfo/batchStaffWorkSubmit").cookie(admin()).param("type", "2").param("staffIds", "6003"));
        mvc.perform(post(W + "harmfactorStaffListData").cookie(admin()).param("rows", "100")).andExpect(jsonPath("$.rows[*].staffId", everyItem(not(oneOf(6001, 6002, 6003, 11001)))));
        // Three of the four changes hit post 2 (6001, 6002, 11001); 6003 belongs to the
        // administrator post, so post 2 drops by exactly 3.
        int left = Integer.parseInt(painters) - 3;
        mvc.perform(get("/base/workinfo/workInfo/isHasStaffInWork").cookie(admin()).param("id", "2")).andExpect(content().string(String.valueOf(left)));
        mvc.perform(post("/base/workinfo/workInfo/listData").cookie(admin()).param("rows", "100")).andExpect(jsonPath("$.rows[?(@.id == 2)].selfstaffNum", contains(left)));
        // Each risk row for 喷漆工 must show the reduced count in the double form written by the
        // export.
        assertThat(rows(book(download("exportRiskData")).getSheetAt(0))).filteredOn(r -> r.contains("喷漆工")).isNotEmpty().allMatch(r -> r.contains("|" + left + ".0|"));
    }

    /** 各岗位的在册人数（岗位列表）与接触人数（风险数据库导出） */
    private String postCounts() throws Exception {
        String self = mvc.perform(post("/base/workinfo/workInfo/listData").cookie(admin()).param("rows", "100")).andReturn().getResponse().getContentAsString();
        // Keeps only data rows shaped number.0|post|number.0|factor, dropping the title, blank and
        // header rows.
        List<String> risk = rows(book(download("exportRiskData")).getSheetAt(0)).stream().filter(r -> r.matches("\\d+\\.0\\|.+\\|\\d+\\.0\\|.+")).toList();
        // Joins both sources into one string so a single equality compares them together.
        return com.jayway.jsonpath.JsonPath.read(self, "$.rows[*].selfstaffNum") + " " + risk;
    }

    /** 岗位危害因素导出：jxls 模板逐条一行，EasyExcel 模板 */
    @Test
    void exportWorkFactors() throws Exception {
        mvc.perform(post(W + "liteSaveHarmfactorWork").cookie(admin()).param("workId", "1").param("harmIds", "567"));
        // The administrator row has an empty source, contact type 1.0 and no check number.
        assertThat(rows(book(download("exportHarmfactorWork")).getSheetAt(0))).startsWith("岗位/工种|危害因素|来源|接触方式|检测编号")
                .contains("总经理办公室/职业卫生管理员|噪声||1.0|").anyMatch(r -> r.startsWith("生产部/喷漆工|矽尘|"));
        assertThat(rows(book(download("exportHarmfactorWork2")).getSheetAt(0))).anyMatch(r -> r.startsWith("生产部/喷漆工|噪声|"));
    }

    /** 导入模板：每岗位一个 xls 的 zip（以 岗位-部门 命名），及每岗位一张表的 jxls 模板，均列出计划的采样点 */
    @Test
    void importTemplates() throws Exception {
        // The template comes back as a zip holding one xls per post.
        java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new ByteArrayInputStream(download("downImportTempl", "hcplanId", "17010")));
        Map<String, List<String>> files = new HashMap<>();
        for (java.util.zip.ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
            files.put(e.getName(), rows(book(zip.readAllBytes()).getSheetAt(0)));
        }
        // Entries are named post-department, one per post sampled in plan 17010.
        assertThat(files).containsOnlyKeys("职业卫生管理员-总经理办公室.xls", "喷漆工-生产部.xls");
        // Factors at one sampling point are joined with 、, and the third column is left blank.
        assertThat(files.get("喷漆工-生产部.xls")).contains("喷漆房|苯、噪声|", "打磨工位|矽尘|");
        Workbook book = book(download("downImportTempl2", "hcplanId", "17010"));
        // The jxls template has one sheet per post, named post(id); the second sheet is post 2.
        assertThat(book.getSheetName(1)).isEqualTo("喷漆工(2)");
        // The first row holds the post path, a label and the post id, which POI reads back as 2.0.
        assertThat(rows(book.getSheetAt(1))).containsExactly("生产部/喷漆工|岗位 id|2.0", "采样点/对象|存在的危害因素|是否经常在此工作", "喷漆房|苯、噪声|", "打磨工位|矽尘|");
    }

    /** 下载的文件（kv 为成对的参数名、值） */
    private byte[] download(String url, String... kv) throws Exception {
        MockHttpServletRequestBuilder req = post(W + url).cookie(admin());
        // kv is read in name/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < kv.length; i += 2) {
            req.param(kv[i], kv[i + 1]);
        }
        return mvc.perform(req).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
    }

    private static Workbook book(byte[] b) throws Exception {
        // WorkbookFactory detects the format from the bytes, so both xls and xlsx exports parse.
        return WorkbookFactory.create(new ByteArrayInputStream(b));
    }

    /** 表的各行：单元格文本以 | 连接 */
    private static List<String> rows(Sheet sheet) {
        List<String> out = new ArrayList<>();
        // Only cells that exist in the file are joined, and toString renders numbers like 2.0, so
        // expected strings must match that form.
        sheet.forEach(r -> out.add(String.join("|", java.util.stream.StreamSupport.stream(r.spliterator(), false).map(Object::toString).toList())));
        return out;
    }
}
