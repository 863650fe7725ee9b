/*
 * Tests the controller under /work/scene/normal for routine and supervisory scene inspections:
 * pages, save, lists, Excel export, delete and the completion checks. The main test first adds a
 * PlanYearDetail pointing at inspection 15131, so that saving and then deleting that inspection
 * can be seen to set and then clear the plan's implementation result. Exports are read back from
 * the response bytes with POI's HSSFWorkbook.
 */
package cn.belrilia.web.controller.work.scene;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.entity.work.scene.SceneInspection;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.util.stream.StreamSupport;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.Test;

class SceneInspectionNormalControllerTest extends WebTestSupport {

    private static final String N = "/work/scene/normal/";

    /** 隐患排查与上级监督检查：列表、新增/查看页、保存（同步年度计划执行）、按年已完成列表与导出、删除 */
    @Test
    void inspections() throws Exception {
        Cookie c = admin();
        // Without inspectionType the unfinished page carries the name 隐患排查, and
        // inspectionTypeSuper switches to the supervisory view.
        mvc.perform(get(N + "unfinished").cookie(c)).andExpect(view().name("work/sceneInspection/normalInspection/unfinished")).andExpect(model().attribute("name", "隐患排查"));
        mvc.perform(get(N + "unfinished").cookie(c).param("inspectionType", "inspectionTypeSuper")).andExpect(view().name("work/sceneInspection/normalInspection/unfinishedSuper"));
        // The finished page for a year must carry inspection types 1 and 2 as one comma-joined
        // string.
        mvc.perform(get(N + "count/purchase").cookie(c).param("year", "2026")).andExpect(view().name("work/sceneInspection/normalInspection/finished")).andExpect(model().attribute("inspectionTypes", "1,2"));
        // A new inspection must get a number starting with PC.
        mvc.perform(get(N + "edit").cookie(c)).andExpect(view().name("work/sceneInspection/normalInspection/inspectionInfo"))
                .andExpect(model().attribute("entity", hasProperty("inspectionNo", startsWith("PC")))).andExpect(model().attribute("hasInspectionTable", true));
        mvc.perform(get(N + "view/15132").cookie(c)).andExpect(view().name("work/sceneInspection/normalInspection/superInspectionInfo")).andExpect(model().attribute("finished", true));
        // The superInspection page starts a new entity with type 9.
        mvc.perform(get(N + "superInspection").cookie(c)).andExpect(model().attribute("entity", hasProperty("inspectionType", is((byte) 9))));
        PlanYearDetail plan = new PlanYearDetail();
        plan.setCid(1L);
        // Module id 3 and business id 15131 tie this plan entry to the inspection saved next; the
        // save must set the plan's result to 1 and copy the work name into it.
        plan.setBussnissModularId(3L);
        plan.setBussnissId(15131L);
        MemoryStore.save(plan);
        // inspectionDirector 1 comes back as the user name 管理员.
        mvc.perform(post(N + "save").cookie(c).param("id", "15131").param("workName", "3月隐患排查（复查）").param("inspectionType", "1").param("inspectionDirector", "1"))
                .andExpect(jsonPath("$.result.inspectionDirectorName").value("管理员"));
        assertThat(MemoryStore.get(PlanYearDetail.class, plan.getId())).extracting(PlanYearDetail::getImplResult, PlanYearDetail::getImplWorkName).containsExactly((byte) 1, "3月隐患排查（复查）");
        // A new supervisory inspection with status 3 and an actual date in 2026 must appear in the
        // finished list below.
        mvc.perform(post(N + "save").cookie(c).param("workName", "年中监督").param("inspectionType", "9").param("status", "3").param("inspectionActualTime", "2026/06/01"))
                .andExpect(jsonPath("$.result.inspectionType").value(9));
        // Only 15131 is unfinished for this type in 2026, and the supervisory unfinished list is
        // empty.
        mvc.perform(post(N + "unfinished/inspectionType2/jqGrid/data").cookie(c).param("year", "2026")).andExpect(jsonPath("$.list[0].id").value(15131)).andExpect(jsonPath("$.total").value(1));
        mvc.perform(post(N + "unfinished/inspectionTypeSuper/jqGrid/data").cookie(c)).andExpect(jsonPath("$.total").value(0));
        // Exactly these six work names are finished in 2026, including the one just saved.
        mvc.perform(post(N + "finished/jqGrid/data").cookie(c).param("year", "2026")).andExpect(jsonPath("$.list[*].workName", containsInAnyOrder("卫生监督检查", "2月隐患排查", "年中监督", "三月职业卫生排查", "三月职业卫生复查", "五月安全排查")));
        byte[] xls = mvc.perform(get(N + "finished/export").cookie(c).param("year", "2026")).andReturn().getResponse().getContentAsByteArray();
        org.apache.poi.ss.usermodel.Sheet finished = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("已完成隐患排查清单");
        // getLastRowNum is zero-based, so 6 means a header row plus six data rows, and the first
        // cell of the last row holds the sequence number 6.
        assertThat(finished.getLastRowNum()).isEqualTo(6);
        assertThat(finished.getRow(6).getCell(0).getStringCellValue()).isEqualTo("6");
        // Deleting the inspection must set the linked plan's result back to 0.
        mvc.perform(delete(N + "15131").cookie(c)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(SceneInspection.class, 15131)).isNull();
        assertThat(MemoryStore.get(PlanYearDetail.class, plan.getId()).getImplResult()).isEqualTo((byte) 0);
    }

    /** 已完成列表与导出带检查类型与检查范围的名称 */
    @Test
    void finishedTypeAndRange() throws Exception {
        Cookie c = admin();
        // The reply to this save is not checked; the list and export below prove that it was
        // stored with its type and range.
        mvc.perform(post(N + "save").cookie(c).param("workName", "防护用品检查").param("inspectionType", "2").param("inspectionType1", "1").param("status", "3")
                .param("inspectionDirector", "1").param("inspectionActualTime", "2026/07/01"));
        // The numeric type and range fields sent above must come back as names; the filter picks
        // the row by its work name.
        mvc.perform(post(N + "finished/jqGrid/data").cookie(c).param("year", "2026")).andExpect(jsonPath("$.list[?(@.workName == '防护用品检查')].inspectionTypeName").value("日常检查"))
                .andExpect(jsonPath("$.list[?(@.workName == '防护用品检查')].inspectionRangesName").value("职业卫生"));
        byte[] xls = mvc.perform(get(N + "finished/export").cookie(c).param("year", "2026")).andReturn().getResponse().getContentAsByteArray();
        // The export row is found by the work name in its second cell, and the fourth and fifth
        // cells must hold the type name and range name.
        Row row = StreamSupport.stream(new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("已完成隐患排查清单").spliterator(), false)
                .filter(r -> "防护用品检查".equals(r.getCell(1).getStringCellValue())).findFirst().orElseThrow();
        assertThat(row.getCell(3).getStringCellValue() + "|" + row.getCell(4).getStringCellValue()).isEqualTo("日常检查|职业卫生");
    }

    /** 完成校验：必填项按检查类型，关联隐患未完成时不能完成 */
    @Test
    void validateCompletion() throws Exception {
        Cookie c = admin();
        // For type 1 with nothing else filled in, the first complaint is the missing work name.
        mvc.perform(post(N + "validate").cookie(c).header("X-Requested-With", "XMLHttpRequest").param("inspectionType", "1")).andExpect(jsonPath("$.content").value("请填写工作名称"));
        // Type 9 still needs a conclusion when the name and date are given, so the required fields
        // depend on the type.
        mvc.perform(post(N + "validate").cookie(c).header("X-Requested-With", "XMLHttpRequest").param("inspectionType", "9").param("workName", "x")
                .param("inspectionActualTime", "2026/03/01")).andExpect(jsonPath("$.content").value("请填写检查结论"));
        // With every field filled, 15131 still fails because a hidden danger linked to it is
        // unfinished, while 15133 passes.
        mvc.perform(post(N + "validate").cookie(c).param("id", "15131").param("inspectionType", "1").param("workName", "x").param("inspectionDirector", "1")
                .param("inspectionActualTime", "2026/03/01")).andExpect(jsonPath("$.content").value("有隐患未完成，请先确保隐患信息已完成！"));
        mvc.perform(post(N + "validate").cookie(c).param("id", "15133").param("inspectionType", "1").param("workName", "x").param("inspectionDirector", "1")
                .param("inspectionActualTime", "2026/03/01")).andExpect(jsonPath("$.state").value("success"));
    }
}
