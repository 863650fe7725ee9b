/*
 * Deletes attachment 7054 and then opens the edit page of maintenance 7041, expecting its fire
 * model attribute to be empty. The delete's own response is not checked.
 */
package cn.belrilia.web.controller.base.device.maint;

import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class DeviceMaintenanceFireControllerTest extends WebTestSupport {

    /** 删除维护记录的附件，修改页不再列出 */
    @Test
    void removeAttachment() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/device/maint/fire/del/7054").cookie(admin));
        mvc.perform(get("/device/maint/proce/edit/7041").cookie(admin)).andExpect(model().attribute("fire", empty()));
    }
}
