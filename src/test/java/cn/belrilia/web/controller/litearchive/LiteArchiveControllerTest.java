/*
 * Covers the lite archive pages and actions for company 1. The archive type picks the view, the
 * list is ordered by year, and detail is refused for a missing archive or one from another
 * company. File items are updated, regenerated and merged. Assertions read the in-memory store
 * after each call to check saved fields, and stored objects are changed in place to switch a case.
 */
package cn.belrilia.web.controller.litearchive;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItemChild;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class LiteArchiveControllerTest extends WebTestSupport {

    /** 按类别进入档案：列表按年度倒序，三同时档案按关键字，档案5转到详情并给出完成情况，打开档案看子项 */
    @Test
    void browseAndOpen() throws Exception {
        Cookie admin = admin();
        // The archive type selects both the title and the view: type 2 uses the general index and
        // type 1 the ts index.
        mvc.perform(get("/liteArchive/index").cookie(admin).param("archiveType", "2")).andExpect(model().attribute("title", "职业卫生管理档案"))
                .andExpect(view().name("views/keyFactorManagement/liteArchive/liteArchiveIndex"));
        mvc.perform(get("/liteArchive/index").cookie(admin).param("archiveType", "1")).andExpect(view().name("views/keyFactorManagement/liteArchive/ts/tsindex"));
        // Type 5 forwards straight to the detail of archive 19104 with the compliance flag.
        mvc.perform(get("/liteArchive/index").cookie(admin).param("archiveType", "5")).andExpect(forwardedUrl("/liteArchive/detail?id=19104&iscompliance=true"));
        // Archive rows come out in descending year order, 2026 before 2025.
        mvc.perform(post("/liteArchive/data.json").cookie(admin).param("archiveType", "2")).andExpect(jsonPath("$.rows[*].title", containsInRelativeOrder("2026", "2025")));
        mvc.perform(post("/liteArchive/tslistdata").cookie(admin).param("kw", "涂装")).andExpect(jsonPath("$.rows[*].tsId", contains(19301)));
        // Archive 19104 has none of its 7 items complete, and this is shown as 0/7.
        mvc.perform(post("/liteArchive/detail").cookie(admin).param("id", "19104")).andExpect(model().attribute("info", "【未完善 0/7】"));
        // The archive year is shown with the year suffix.
        mvc.perform(post("/liteArchive/detail").cookie(admin).param("id", "19101")).andExpect(model().attribute("archiveYear", "2026年"));
        mvc.perform(post("/liteArchive/detailData.json").cookie(admin).param("id", "19101"))
                .andExpect(jsonPath("$.rows[*].fileNameId", contains(201, 202))).andExpect(jsonPath("$.rows[0].storageLocation").value("档案室A柜"));
        // Archive 19105 yields 4 item rows.
        mvc.perform(post("/liteArchive/detailDataList").cookie(admin).param("id", "19105")).andExpect(jsonPath("$.result", hasSize(4)));
        // An unknown id makes the controller throw, and the message is read from the resolved
        // exception.
        assertThat(mvc.perform(post("/liteArchive/detail").cookie(admin).param("id", "999")).andReturn().getResolvedException()).hasMessage("档案不存在");
        // The store hands back the stored object, so changing cid here makes archive 19101 belong
        // to company 2, and the admin is refused as if it did not exist.
        MemoryStore.get(LiteArchive.class, 19101L).setCid(2L);
        assertThat(mvc.perform(post("/liteArchive/detail").cookie(admin).param("id", "19101")).andReturn().getResolvedException()).as("他企档案").hasMessage("档案不存在");
    }

    /** 归档文件（三同时子项同时判定状态），登记存放位置，刷新生成项（补齐子项，处理状态复位） */
    @Test
    void fileItemsAndRefresh() throws Exception {
        Cookie admin = admin();
        // Attaching file 19900 to file name 104 of archive 19103 stores the file id and sets
        // dataState to 1.
        mvc.perform(post("/liteArchive/updateArchiveFiles").cookie(admin).param("archiveId", "19103").param("fileNameId", "104").param("fileIds", "19900"))
                .andExpect(jsonPath("$.result").isNumber());
        LiteArchiveFileItem item = MemoryStore.findOne(LiteArchiveFileItem.class, i -> i.getLiteArchiveId() == 19103L && i.getFileNameId() == 104L);
        assertThat(item.getFileIds()).isEqualTo("19900");
        assertThat(item.getDataState()).isEqualTo(1);
        mvc.perform(post("/liteArchive/updateStorageLocation").cookie(admin).param("id", "19110").param("storageLocation", "档案室B柜"))
                .andExpect(jsonPath("$.result").value("保存成功"));
        assertThat(MemoryStore.get(LiteArchiveFileItem.class, 19110L).getStorageLocation()).isEqualTo("档案室B柜");
        // Regenerating archive 19105 fills its items out to file names 301 through 304 and resets
        // procStatus to 0.
        mvc.perform(post("/liteArchive/updateCreateFile").cookie(admin).param("liteArchiveId", "19105")).andExpect(jsonPath("$.result").value("该档案已更新！"));
        assertThat(MemoryStore.list(LiteArchiveFileItem.class, i -> i.getLiteArchiveId() == 19105L)).extracting(LiteArchiveFileItem::getFileNameId)
                .containsExactlyInAnyOrder(301L, 302L, 303L, 304L);
        assertThat(MemoryStore.get(LiteArchive.class, 19105L).getProcStatus()).isZero();
    }

    /** 合并重复子项与重复年度条目，文件并入最早一条 */
    @Test
    void mergeDuplicates() throws Exception {
        Cookie admin = admin();
        // This duplicate uses the same archive and file name as the existing item 19110, but holds
        // file 19901.
        LiteArchiveFileItem dup = new LiteArchiveFileItem();
        dup.setLiteArchiveId(19101L);
        dup.setFileNameId(201L);
        dup.setFileIds("19901");
        MemoryStore.save(dup);
        // This adds a second 2025 child under item 19112, holding file 19900.
        LiteArchiveFileItemChild child = new LiteArchiveFileItemChild();
        child.setItemId(19112L);
        child.setYear("2025");
        child.setFileIds("19900");
        MemoryStore.save(child);
        // Both merges run. Item 19110 survives with its own files first, then the duplicate's,
        // giving "19900,19901". The 2025 child keeps the existing file 19901 ahead of the added
        // 19900.
        mvc.perform(post("/liteArchive/mergeData").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/liteArchive/mergeYearData").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.list(LiteArchiveFileItem.class, i -> i.getLiteArchiveId() == 19101L && i.getFileNameId() == 201L))
                .extracting(LiteArchiveFileItem::getId, LiteArchiveFileItem::getFileIds).containsExactly(org.assertj.core.groups.Tuple.tuple(19110L, "19900,19901"));
        assertThat(MemoryStore.list(LiteArchiveFileItemChild.class, c -> c.getItemId() == 19112L)).extracting(LiteArchiveFileItemChild::getFileIds)
                .containsExactly("19901,19900");
    }
}
