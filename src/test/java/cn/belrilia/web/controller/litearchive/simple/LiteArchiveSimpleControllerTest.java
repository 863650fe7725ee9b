/*
 * Checks that /liteArchive/simple/index routes by archiveType to the three-simultaneity index, the
 * personal detail view, or a forward to the archive detail. It also checks that the simple
 * three-simultaneity list filters by finish flag and keyword.
 */
package cn.belrilia.web.controller.litearchive.simple;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class LiteArchiveSimpleControllerTest extends WebTestSupport {

    /** 简易入口按类别分流；三同时列表按关键字与完成情况筛选 */
    @Test
    void simpleEntryAndTsList() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/liteArchive/simple/index").cookie(admin).param("archiveType", "1"))
                .andExpect(view().name("views/keyFactorManagement/liteArchive/simple/tsindex")).andExpect(model().attributeExists("tsprojectPhrase"));
        mvc.perform(get("/liteArchive/simple/index").cookie(admin).param("archiveType", "6"))
                .andExpect(view().name("views/keyFactorManagement/liteArchive/liteArchiveDetailPersonal"));
        // Type 5 forwards to the detail of company 1's archive of that type, 19104.
        mvc.perform(get("/liteArchive/simple/index").cookie(admin).param("archiveType", "5")).andExpect(forwardedUrl("/liteArchive/detail?id=19104"));
        // A finished archive with status 3 is saved with a link so that it can show in the list:
        // finish true lists it, while finish false leaves it out even though its title contains
        // the keyword.
        LiteArchive done = new LiteArchive();
        done.setCid(1L);
        done.setArchiveType(1);
        done.setTitle("改建仓库项目");
        done.setStatus(3);
        MemoryStore.save(done);
        LiteArchiveTsLink link = new LiteArchiveTsLink();
        link.setCid(1L);
        link.setArchiveId(done.getId());
        MemoryStore.save(link);
        mvc.perform(post("/liteArchive/simple/tslistdata").cookie(admin).param("finish", "true")).andExpect(jsonPath("$.rows[*].title", hasItem("改建仓库项目")));
        mvc.perform(post("/liteArchive/simple/tslistdata").cookie(admin).param("finish", "false").param("kw", "项目"))
                .andExpect(jsonPath("$.rows[*].title", allOf(hasItem("新建涂装车间项目"), not(hasItem("改建仓库项目")))));
    }
}
