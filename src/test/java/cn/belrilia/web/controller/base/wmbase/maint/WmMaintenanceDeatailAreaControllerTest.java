/*
 * Removes area link 9401 from a maintenance record. The first open-maintenance row must then list
 * no areas, shown as an empty concatArea string rather than null.
 */
package cn.belrilia.web.controller.base.wmbase.maint;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class WmMaintenanceDeatailAreaControllerTest extends WebTestSupport {

    /** 从维护记录移除一个区域 */
    @Test
    void removeArea() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/wmbase/maint/area/del/9401").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/wmbase/maint/proce/listData").cookie(admin)).andExpect(jsonPath("$.rows[0].concatArea").value(""));
    }
}
