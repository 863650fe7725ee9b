/*
 * Deletes warning content 9101 and checks that the content store is empty afterwards.
 */
package cn.belrilia.web.controller.base.wmbase;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.modules.health.entity.base.wmbase.WmBaseContent;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class WmBaseContentControllerTest extends WebTestSupport {

    /** 删除标识的警示内容，列表不再显示 */
    @Test
    void removeContent() throws Exception {
        mvc.perform(post("/wmbase/content/del/9101").cookie(admin())).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(WmBaseContent.class)).isEmpty();
        // The list still returns a row, but its content is now an empty string.
        mvc.perform(post("/wmbase/listData").cookie(admin())).andExpect(jsonPath("$.rows[0].content").value(""));
    }
}
