/*
 * Checks the three-simultaneity archive endpoints under /lite/tsarchive in one sequence. The edit
 * page shows the project linked to archive 19103, and save only validates its parameters. Delete
 * removes the archive's linked TsProjectSimple and LiteArchiveTsLink, after which neither list
 * endpoint returns the archive.
 */
package cn.belrilia.web.controller.litearchive;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class LiteArchiveTsControllerTest extends WebTestSupport {

    /** 三同时档案编辑页带关联项目，保存只校验参数，删除档案同时删掉关联项目与关联，两个三同时列表不再列出；无关联时失败 */
    @Test
    void quickEntries() throws Exception {
        Cookie admin = admin();
        // The endpoint reads the archive id from the parameter named achiveId; the vo carries the
        // linked project's id and title.
        mvc.perform(get("/lite/tsarchive/addpage").cookie(admin).param("achiveId", "19103"))
                .andExpect(model().attribute("vo", allOf(hasProperty("tsId", is(19301L)), hasProperty("title", is("新建涂装车间项目")))));
        mvc.perform(get("/lite/tsarchive/selectevaluate").cookie(admin)).andExpect(view().name("views/keyFactorManagement/liteArchive/ts/selectevaluate"));
        // Save succeeds when evaluateIds is given and fails with a parameter error when it is
        // absent.
        mvc.perform(post("/lite/tsarchive/save").cookie(admin).param("projectName", "扩建").param("evaluateIds", "1")).andExpect(jsonPath("$.content").value("保存成功"));
        mvc.perform(post("/lite/tsarchive/save").cookie(admin).param("projectName", "扩建")).andExpect(jsonPath("$.content").value("参数错误"))
                .andExpect(jsonPath("$.state").value("fail"));
        // Deleting 19103 also removes project 19301 and link 19302, and both lists then leave the
        // archive out.
        mvc.perform(post("/lite/tsarchive/del").cookie(admin).param("archiveId", "19103")).andExpect(jsonPath("$.content").value("删除成功"));
        assertThat(MemoryStore.get(TsProjectSimple.class, 19301L)).isNull();
        assertThat(MemoryStore.get(LiteArchiveTsLink.class, 19302L)).isNull();
        mvc.perform(post("/liteArchive/tslistdata").cookie(admin)).andExpect(jsonPath("$.rows[*].archiveId", not(hasItem(19103))));
        mvc.perform(post("/liteArchive/simple/tslistdata").cookie(admin).param("finish", "false")).andExpect(jsonPath("$.rows[*].archiveId", not(hasItem(19103))));
        // A second delete finds no link for 19103 and reports fail.
        mvc.perform(post("/lite/tsarchive/del").cookie(admin).param("archiveId", "19103")).andExpect(jsonPath("$.state").value("fail"));
    }
}
