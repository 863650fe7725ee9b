/*
 * Requests the protection listing with rows=2: records reports all 3 protection devices, while
 * rows holds only the first page, 隔声罩 and 通风柜.
 */
package cn.belrilia.web.controller.base.device;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class DeviceProtectionControllerTest extends WebTestSupport {

    /** 只列防护设施 */
    @Test
    void protections() throws Exception {
        mvc.perform(post("/device/protection/listData").cookie(admin()).param("rows", "2"))
                .andExpect(jsonPath("$.records").value(3)).andExpect(jsonPath("$.rows[*].deviceName", contains("隔声罩", "通风柜")));
    }
}
