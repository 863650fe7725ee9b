/*
 * Covers the inspection-table controller under /work/scene/inspectionTable: template and company
 * tables, features, item editing, cloning into a working copy, export, Excel import and picking
 * clauses from the standards library. A clone creates a SceneInspectionTableCurrent, and the
 * working-checklist test then adds, filters and deletes its items. The import test writes a real
 * .xlsx under src/main/webapp/upload, points ossUrl at it and removes it in a finally block.
 */
package cn.belrilia.web.controller.work.scene;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTable;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableCurrent;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustom;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustomCurrent;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import com.alibaba.excel.EasyExcel;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class SceneInspectionTableControllerTest extends WebTestSupport {

    private static final String T = "/work/scene/inspectionTable/";

    /** 检查表：列表（模板与本企业）、特征、查看/编辑页按类别、保存与删除检查项、克隆、导出 */
    @Test
    void manageTables() throws Exception {
        Cookie c = admin();
        // allFeature is matched as text that contains a feature name, so it is a string and not a
        // list.
        mvc.perform(get(T + "list").cookie(c)).andExpect(view().name("work/sceneInspection/inspectionTable/list")).andExpect(model().attribute("allFeature", containsString("生产车间")));
        // The list grid must count two tables, while the complete grid returns only the daily
        // checklist.
        mvc.perform(post(T + "list/jqGrid/data").cookie(c)).andExpect(jsonPath("$.total").value(2));
        mvc.perform(post(T + "list/complete/jqGrid/data").cookie(c)).andExpect(jsonPath("$.list[0].tableName").value("职业卫生日常检查表")).andExpect(jsonPath("$.total").value(1));
        // With ids 15121 at least one of the features that come back must be marked as checked.
        mvc.perform(get(T + "selectFeature").cookie(c).param("ids", "15121")).andExpect(view().name("work/sceneInspection/inspectionTable/selectFeatureNew"))
                .andExpect(model().attribute("allFeatures", hasItem(hasProperty("isChecked", is(true)))));
        // A custom feature saved here is stored under cid 1.
        mvc.perform(post(T + "feature/comtomer").cookie(c).param("featureName", "仓库").param("groupId", "1")).andExpect(jsonPath("$.result.cid").value(1));
        // Viewing 15101 by id opens it read-only with its two items, while the edit pages for
        // 15102 open device views, so the view that opens depends on the table.
        mvc.perform(get(T + "15101").cookie(c)).andExpect(view().name("work/sceneInspection/inspectionTable/inspectionTableCustom"))
                .andExpect(model().attribute("page_editable", false)).andExpect(model().attribute("entity", hasProperty("itemCustomList", hasSize(2))));
        mvc.perform(get(T + "edit").cookie(c).param("tableId", "15102")).andExpect(view().name("work/sceneInspection/inspectionTable/inspectionTableDevice"));
        mvc.perform(get(T + "15102/editContents").cookie(c).param("page_editable", "true")).andExpect(view().name("work/sceneInspection/inspectionTable/tableContentDevice"));
        mvc.perform(post(T + "15101/item/jqGrid/data").cookie(c)).andExpect(jsonPath("$.total").value(2));
        // One request deletes item 15113 and adds itemCustomList[0]; afterwards table 15102 holds
        // only the new content, which proves both changes were applied.
        mvc.perform(post(T + "save").cookie(c).param("id", "15102").param("tableName", "设备检查表2").param("deleteItemIds", "15113")
                .param("itemCustomList[0].itemContent", "通风设备运行")).andExpect(jsonPath("$.result.itemCustomList[*].itemContent", hasItem("通风设备运行")));
        assertThat(MemoryStore.list(SceneInspectionTableItemCustom.class, i -> i.getTableId() == 15102)).extracting(SceneInspectionTableItemCustom::getItemContent).containsExactly("通风设备运行");
        // The clone carries two items and a tableId of 15101, which points back to the table it
        // was copied from.
        mvc.perform(get(T + "15101/clone").cookie(c)).andExpect(jsonPath("$.result.itemCustomList.length()").value(2)).andExpect(jsonPath("$.result.tableId").value(15101));
        byte[] xls = mvc.perform(get(T + "15101/export").cookie(c)).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        // Row 0 of the first sheet holds the table name as a title, and row 3, cell 1 holds an
        // item's content.
        var sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        assertThat(sheet.getRow(0).getCell(0).getStringCellValue()).isEqualTo("职业卫生日常检查表");
        assertThat(sheet.getRow(3).getCell(1).getStringCellValue()).isEqualTo("防护用品是否佩戴");
        mvc.perform(delete(T + "15102").cookie(c)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(SceneInspectionTable.class, 15102)).isNull();
        mvc.perform(get(T + "selectTable").cookie(c)).andExpect(view().name("work/sceneInspection/inspectionTable/selectTable"));
    }

    /** 其他企业的检查表看不到，检查项页报检查表丢失 */
    @Test
    void otherCompanyTable() throws Exception {
        // Once table 15102 belongs to company 2, its items page reports 检查表丢失 and its item grid
        // returns no rows.
        MemoryStore.get(SceneInspectionTable.class, 15102).setCid(2L);
        mvc.perform(get(T + "15102/editContents").cookie(admin()).header("X-Requested-With", "XMLHttpRequest")).andExpect(jsonPath("$.content").value("检查表丢失"));
        mvc.perform(post(T + "15102/item/jqGrid/data").cookie(admin())).andExpect(jsonPath("$.total").value(0));
    }

    /** 克隆表的检查项：添加、只看有隐患的项、删除 */
    @Test
    void workingChecklist() throws Exception {
        Cookie c = admin();
        // The clone reply is ignored; the first SceneInspectionTableCurrent in the store is used
        // as the copy, which works only while it is the only one.
        mvc.perform(get(T + "15101/clone").cookie(c));
        Long id = MemoryStore.all(SceneInspectionTableCurrent.class).get(0).getId();
        mvc.perform(get(T + "current/" + id + "/addCurrentTableItem").cookie(c)).andExpect(model().attribute("tableId", id));
        // hasHiddenDanger true marks the new item so that the filtered grid below returns it
        // alone.
        mvc.perform(post(T + "current/" + id + "/addCurrentTableItem").cookie(c).param("itemContent", "照明不足").param("hasHiddenDanger", "true"))
                .andExpect(jsonPath("$.result.tableId").value(id));
        // The current-item grid returns a bare array: the two cloned items plus the one just
        // added.
        mvc.perform(post(T + "current/" + id + "/item/jqGrid/data").cookie(c)).andExpect(jsonPath("$.length()").value(3));
        // postDatas binds a list of search conditions, and hideNoHiddenDenger with value 1 leaves
        // only items that have a hidden danger.
        mvc.perform(post(T + "current/" + id + "/item/jqGrid/data").cookie(c).param("postDatas[0].searchField", "hideNoHiddenDenger").param("postDatas[0].searchValue", "1"))
                .andExpect(jsonPath("$[*].itemContent", org.hamcrest.Matchers.contains("照明不足")));
        Long item = MemoryStore.findOne(SceneInspectionTableItemCustomCurrent.class, i -> "照明不足".equals(i.getItemContent())).getId();
        mvc.perform(delete(T + "currentItem/" + item).cookie(c)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(SceneInspectionTableItemCustomCurrent.class, item)).isNull();
        // An unknown current table id gets an empty body, not an error reply.
        mvc.perform(post(T + "current/99/item/jqGrid/data").cookie(c)).andExpect(content().string(""));
    }

    /** 从上传的 Excel 读检查项（缺文件路径时提示），从法标库选条款加入检查表 */
    @Test
    void fillFromExcelAndStandards() throws Exception {
        Cookie c = admin();
        mvc.perform(get(T + "importDialog").cookie(c)).andExpect(view().name("work/sceneInspection/inspectionTable/import")).andExpect(model().attributeExists("time"));
        // Without ossUrl the import reports that the uploaded file path is missing.
        mvc.perform(post(T + "import").cookie(c)).andExpect(jsonPath("$.content").value("上传后的文件路径丢失"));
        // The file is written under the webapp upload folder so that the relative ossUrl
        // s15test/items.xlsx points at it.
        File f = new File("src/main/webapp/upload/s15test/items.xlsx");
        f.getParentFile().mkdirs();
        // The import must return only the two rows after the first, in order, and an empty basis
        // cell must not stop the second row.
        EasyExcel.write(f).sheet().doWrite(List.of(List.of("检查内容", "依据"), List.of("噪声防护", "GBZ 2.2"), List.of("粉尘防护", "")));
        try {
            mvc.perform(post(T + "import").cookie(c).param("ossUrl", "s15test/items.xlsx"))
                    .andExpect(jsonPath("$.result[*].itemContent", org.hamcrest.Matchers.contains("噪声防护", "粉尘防护"))).andExpect(jsonPath("$.result[0].itemBasis").value("GBZ 2.2"));
        } finally {
            // The file and its folder are removed even when the assertions above fail.
            f.delete();
            f.getParentFile().delete();
        }
        mvc.perform(get(T + "platform").cookie(c).param("tableId", "15102")).andExpect(model().attribute("tableId", 15102L));
        // Searching GBZ 1 must match exactly one standard.
        mvc.perform(get(T + "platform/standardList").cookie(c).param("searchKey", "GBZ 1")).andExpect(model().attribute("standardList", hasSize(1)));
        // Loading the clauses under pid 15142 of standard 15141 gives grandFatherId 0 and includes
        // the warning-sign clause.
        mvc.perform(post(T + "platform/contents").cookie(c).param("pid", "15142").param("standardId", "15141").param("standardNo", "GBZ 1-2010"))
                .andExpect(view().name("work/sceneInspection/inspectionTable/contents")).andExpect(model().attribute("grandFatherId", 0))
                .andExpect(model().attribute("contentList", hasItem(hasProperty("content", is("工作场所应设置警示标识")))));
        // The grid for clause 15143 returns its clauses as a bare array, so the path starts at
        // $[0].
        mvc.perform(post(T + "platform/contents/jqGrid/data").cookie(c).param("id", "15143").param("standardId", "15141")).andExpect(jsonPath("$[0].content").value("警示标识应设在醒目位置"));
        // The JSON body adds one clause as an item of table 15102, after which that table must
        // hold two items.
        mvc.perform(post(T + "platform/addSelectContents").cookie(c).contentType(MediaType.APPLICATION_JSON)
                .content("{\"itemCustomList\":[{\"tableId\":15102,\"itemContent\":\"工作场所应设置警示标识\"}]}")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.list(SceneInspectionTableItemCustom.class, i -> i.getTableId() == 15102)).hasSize(2);
        // An empty itemCustomList is refused with a prompt to pick content.
        mvc.perform(post(T + "platform/addSelectContents").cookie(c).header("X-Requested-With", "XMLHttpRequest").contentType(MediaType.APPLICATION_JSON)
                .content("{\"itemCustomList\":[]}")).andExpect(jsonPath("$.content").value("请选择需要添加的内容"));
    }
}
