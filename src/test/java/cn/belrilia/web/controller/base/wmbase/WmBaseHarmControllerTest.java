/*
 * Deletes harm item 9102 of a sign through /wmbase/harm/del and expects a success state.
 * Afterwards no WmBaseHarm rows may remain, so 9102 is the only such row in the store when the
 * test starts.
 */
package cn.belrilia.web.controller.base.wmbase;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.modules.health.entity.base.wmbase.WmBaseHarm;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class WmBaseHarmControllerTest extends WebTestSupport {

    /** 删除标识的告知项目 */
    @Test
    void removeHarm() throws Exception {
        mvc.perform(post("/wmbase/harm/del/9102").cookie(admin())).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(WmBaseHarm.class)).isEmpty();
    }
}
