/*
 * Drives the unmaintained protective device pages as admin through one ordered session. The index
 * and ignore-index pages differ only by the ifIgnore flag, which is 0 or 1. The ignore, recover
 * and batch-ignore calls move devices 7013 and 7015 between the two lists, and listData checks the
 * lists after each change. Each step depends on the ones before it, so reordering them changes the
 * expected lists.
 */
package cn.belrilia.web.controller.base.device.maint;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class DeviceNoMaintainControllerTest extends WebTestSupport {

    /** 未维护的防护设施：忽略一台、恢复、批量忽略 */
    @Test
    void followUp() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/device/maint/noMaintain/index").cookie(admin)).andExpect(model().attribute("ifIgnore", 0));
        mvc.perform(get("/device/maint/noMaintain/ignoreIndex").cookie(admin)).andExpect(view().name("base/device/maintenance/no_maintain")).andExpect(model().attribute("ifIgnore", 1));
        // Before any change, both devices are in the not-ignored list, in this order.
        mvc.perform(post("/device/maint/noMaintain/listData").cookie(admin).param("ifIgnore", "0")).andExpect(jsonPath("$.list[*].id", contains(7013, 7015)));
        mvc.perform(post("/device/maint/noMaintain/ignore").cookie(admin).param("deviceId", "7013")).andExpect(jsonPath("$.content").value("success"));
        mvc.perform(post("/device/maint/noMaintain/listData").cookie(admin).param("ifIgnore", "0").param("useAreaId", "1")).andExpect(jsonPath("$.list[*].areaName", contains("一号厂房")));
        mvc.perform(post("/device/maint/noMaintain/listData").cookie(admin).param("ifIgnore", "1")).andExpect(jsonPath("$.list[*].deviceName", contains("除尘器")));
        // Recover takes the same id that ignore was given. Its response is not checked, only the
        // lists that follow.
        mvc.perform(post("/device/maint/noMaintain/recover").cookie(admin).param("id", "7013"));
        mvc.perform(post("/device/maint/noMaintain/ignores").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("[7013,7015]"));
        mvc.perform(post("/device/maint/noMaintain/listData").cookie(admin).param("ifIgnore", "1").param("deviceName", "隔声")).andExpect(jsonPath("$.list[*].id", contains(7015)));
        // After the batch ignore, no device is left in the active list, so total is 0.
        mvc.perform(post("/device/maint/noMaintain/listData").cookie(admin).param("ifIgnore", "0")).andExpect(jsonPath("$.total").value(0));
    }
}
