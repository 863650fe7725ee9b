/*
 * Walks through the devices covered by maintenance 7042 as one ordered scenario. Each listData
 * call shows the additions and the removal made before it.
 */
package cn.belrilia.web.controller.base.device.maint;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class DeviceMaintenanceFenceControllerTest extends WebTestSupport {

    /** 维护涵盖的设备：列出（带照片数）、加入（已涵盖的跳过）、照片对话框、移除 */
    @Test
    void coveredDevices() throws Exception {
        Cookie admin = admin();
        // fileNum counts the photos already attached to the covered device row.
        mvc.perform(post("/device/maint/fence/listData/7042").cookie(admin)).andExpect(jsonPath("$.rows[0].deviceName").value("通风柜")).andExpect(jsonPath("$.rows[0].fileNum").value(1));
        // The maintenance id is bound from the parameter miantId; of the two posted ids, one new
        // row, 除尘器, appears after 通风柜.
        mvc.perform(post("/device/maint/fence/add").cookie(admin).param("ids", "7013,7014").param("miantId", "7042")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/device/maint/fence/listData/7042").cookie(admin)).andExpect(jsonPath("$.rows[*].deviceName", contains("通风柜", "除尘器")));
        // Row 7051 is the covered 通风柜, number TF-01, with one photo, matching fileNum 1 above.
        mvc.perform(get("/device/maint/fence/upload/7051").cookie(admin)).andExpect(view().name("base/device/maintenance/dialog_fileUp"))
                .andExpect(model().attribute("fence", hasProperty("deviceNo", is("TF-01")))).andExpect(model().attribute("files", hasSize(1)));
        mvc.perform(get("/device/maint/fence/view/7051").cookie(admin)).andExpect(view().name("base/device/maintenance/dialog_view"));
        // Deleting 7051 drops 通风柜 from the list, leaving 除尘器.
        mvc.perform(post("/device/maint/fence/del/7051").cookie(admin));
        mvc.perform(post("/device/maint/fence/listData/7042").cookie(admin)).andExpect(jsonPath("$.rows[*].deviceName", contains("除尘器")));
    }
}
