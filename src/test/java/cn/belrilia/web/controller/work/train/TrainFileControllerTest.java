/*
 * Covers training materials and their types: list and edit pages by category, saving with attached
 * files, viewing, batch delete, and the type maintenance endpoints. Fixtures assumed are file
 * 16151 with no attachments, type 16161 (法律法规, category 1) and type 16162 (操作规程, category 3). Type
 * id 999 is expected to fail deletion.
 */
package cn.belrilia.web.controller.work.train;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.train.TrainFile;
import cn.belrilia.modules.health.entity.work.train.TrainFileType;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class TrainFileControllerTest extends WebTestSupport {

    /** 按类别的资料列表（带类型名，可排除已选）、新增（文件 id 倒序加逗号存）、编辑页带类型名与文件、查看、删除 */
    @Test
    void files() throws Exception {
        Cookie admin = admin();
        // type 3 picks the material list view, and with no type the book list view is used.
        mvc.perform(get("/work/trainFile").cookie(admin).param("type", "3")).andExpect(view().name("work/train/trainFile/materialList"));
        mvc.perform(get("/work/trainFile").cookie(admin)).andExpect(view().name("work/train/trainFile/bookList"));
        // trainFiles 5 and 6 are stored in reverse order, each followed by a comma, so [5, 6]
        // becomes 6,5,.
        mvc.perform(post("/work/trainFile/addFile").cookie(admin).param("type", "1").param("name", "防护手册").param("fileType", "16161").param("trainFiles", "5", "6"))
                .andExpect(jsonPath("$.result.fileId").value("6,5,"));
        // ids lists entries to leave out, so 16151 drops out and only the new file remains;
        // typeName is joined from fileType 16161.
        mvc.perform(get("/work/trainFile/listData").cookie(admin).param("type", "1").param("ids", "16151")).andExpect(jsonPath("$.rows[*].name", contains("防护手册")))
                .andExpect(jsonPath("$.rows[0].typeName").value("法律法规"));
        // The save assertion does not capture the new id, so it is looked up by name.
        Long id = MemoryStore.findOne(TrainFile.class, f -> "防护手册".equals(f.getName())).getId();
        // The expected view name has two slashes, matching the controller's string exactly.
        // fileIds parses the stored string back to longs in stored order.
        mvc.perform(get("/work/trainFile/info").cookie(admin).param("id", id.toString())).andExpect(view().name("work//train/trainFile/fileInfo"))
                .andExpect(model().attribute("data", hasProperty("typeName", is("法律法规")))).andExpect(model().attribute("fileIds", contains(6L, 5L)));
        // Without an id, info gives a new object whose number starts with PX.
        mvc.perform(get("/work/trainFile/info").cookie(admin)).andExpect(model().attribute("data", hasProperty("no", startsWith("PX"))));
        mvc.perform(get("/work/trainFile/viewinfo").cookie(admin).param("id", "16151")).andExpect(model().attribute("fileIds", empty()));
        // ids is comma-separated, so both files go in one call; records 0 below confirms category
        // 1 is empty.
        mvc.perform(get("/work/trainFile/delete").cookie(admin).param("ids", "16151," + id)).andExpect(jsonPath("$.content").value("删除成功！"));
        mvc.perform(get("/work/trainFile/listData").cookie(admin).param("type", "1")).andExpect(jsonPath("$.records").value(0));
    }

    /** 类型：设置页、新增与改名、按类别列出与选择、删除（他企业的删除失败） */
    @Test
    void types() throws Exception {
        Cookie admin = admin();
        // typeSet seeds its query with the admin company's id 1.
        mvc.perform(get("/work/trainFile/typeSet").cookie(admin)).andExpect(model().attribute("query", hasProperty("cid", is(1L))));
        mvc.perform(post("/work/trainFile/addType").cookie(admin).param("name", "案例").param("type", "1")).andExpect(jsonPath("$.content").value("操作成功！"));
        // With an id, addType renames type 16161 instead of creating one, so the list below shows
        // the new name before 案例.
        mvc.perform(post("/work/trainFile/addType").cookie(admin).param("id", "16161").param("name", "法规标准"));
        mvc.perform(get("/work/trainFile/listType").cookie(admin).param("type", "1")).andExpect(jsonPath("$.rows[*].name", contains("法规标准", "案例")));
        mvc.perform(get("/work/trainFile/getType").cookie(admin).param("id", "16162")).andExpect(model().attribute("data", hasProperty("name", is("操作规程"))));
        mvc.perform(get("/work/trainFile/info/types").cookie(admin).param("type", "3")).andExpect(model().attribute("type", "3"));
        // Selection for category 3 lists only 16162.
        mvc.perform(get("/work/trainFile/getSelectTypeList").cookie(admin).param("type", "3")).andExpect(model().attribute("list", contains(hasProperty("id", is(16162L)))));
        mvc.perform(get("/work/trainFile/getTypeList").cookie(admin).param("type", "3")).andExpect(jsonPath("$.rows[*].id", contains(16162)));
        mvc.perform(delete("/work/trainFile/delType").cookie(admin).param("id", "16162")).andExpect(jsonPath("$.content").value("删除成功！"));
        // delType flags isValid false and leaves the row in the store.
        assertThat(MemoryStore.get(TrainFileType.class, 16162L).getIsValid()).isFalse();
        // Id 999 is not deletable here, so the result reports failure.
        mvc.perform(delete("/work/trainFile/delType").cookie(admin).param("id", "999")).andExpect(jsonPath("$.content").value("删除失败！"));
    }
}
