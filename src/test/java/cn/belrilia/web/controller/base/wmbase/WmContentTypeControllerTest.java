/*
 * Exercises the custom warning-phrase endpoints under /wmbase/contentType: the select and add
 * pages, save with a duplicate check, listing and keyword search through getByCid, and delete. A
 * second test covers the phrases recommended for chosen harm factors. The steps in customPhrases
 * depend on each other, since the search results reflect the phrase added and the record 9010
 * removed earlier.
 */
package cn.belrilia.web.controller.base.wmbase;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.wmbase.WmContentType;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class WmContentTypeControllerTest extends WebTestSupport {

    /** 自定义警示语句：检索、新增（记登录员工，重复时警告）、删除 */
    @Test
    void customPhrases() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/wmbase/contentType/selectContentType").cookie(admin)).andExpect(view().name("base/wmbase/page/selectContentType"));
        mvc.perform(get("/wmbase/contentType/add").cookie(admin)).andExpect(view().name("base/wmbase/page/addContentType"));
        // Neither cid nor createBy is sent, yet the saved phrase must come back with both set to
        // 1.
        mvc.perform(post("/wmbase/contentType/addSave").cookie(admin).param("content", "禁止吸烟"))
                .andExpect(jsonPath("$.result.cid").value(1)).andExpect(jsonPath("$.result.createBy").value(1));
        // This phrase already exists, so the save answers with a warning state and a message
        // instead of a result.
        mvc.perform(post("/wmbase/contentType/addSave").cookie(admin).param("content", "进入车间请佩戴防护用品"))
                .andExpect(jsonPath("$.state").value("warning")).andExpect(jsonPath("$.content").value("已有该警示内容"));
        // With no keyword, getByCid lists both phrases, the existing one first.
        mvc.perform(post("/wmbase/contentType/getByCid").cookie(admin)).andExpect(jsonPath("$.result[*].content", contains("进入车间请佩戴防护用品", "禁止吸烟")));
        // Record 9010 must be gone from the store afterwards, not just hidden from the list, as
        // the last assertion checks.
        mvc.perform(post("/wmbase/contentType/del/9010").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/wmbase/contentType/getByCid").cookie(admin).param("keyWord", "吸烟")).andExpect(jsonPath("$.result[*].content", contains("禁止吸烟")));
        assertThat(MemoryStore.get(WmContentType.class, 9010L)).isNull();
    }

    /** 所选危害因素的推荐警示内容 */
    @Test
    void recommendedPhrases() throws Exception {
        // Factor ids are passed as a comma list in the path. contains fixes both the set and the
        // order of the four phrases returned for factors 567 and 8206.
        mvc.perform(post("/wmbase/contentType/getWarnings/567,8206").cookie(admin()))
                .andExpect(jsonPath("$.result[*].content", contains("注意防尘", "戴防尘口罩", "噪声有害", "戴护耳器")));
    }
}
