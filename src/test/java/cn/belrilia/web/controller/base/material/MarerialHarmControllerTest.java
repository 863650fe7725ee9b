/*
 * Deletes material-harm link 8532 as admin and checks that the deletion is logical. The record
 * stays in MemoryStore with isValid false, and neither the product list nor the view page of
 * product 8503 shows a harm any longer.
 */
package cn.belrilia.web.controller.base.material;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.material.*;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class MarerialHarmControllerTest extends WebTestSupport {

    /** 去掉产品的危害因素后，列表与查看页不再显示 */
    @Test
    void removeHarm() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/material/harm/del/8532").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(PmcMaterialHarm.class, 8532L).getIsValid()).isFalse();
        // The harms field must be absent from the first row, not merely empty.
        mvc.perform(post("/product/listData").cookie(admin)).andExpect(jsonPath("$.rows[0].harms").doesNotExist());
        mvc.perform(get("/product/view/8503").cookie(admin)).andExpect(model().attribute("harmList", empty()));
    }
}
