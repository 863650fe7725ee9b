/*
 * Requests the video monitor page with the admin cookie and expects the monitor view, a model cid
 * of 1 and a company object whose name property matches the expected company name; hasProperty
 * reads it through the bean getter.
 */
package cn.belrilia.web.controller.videomonitor;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class VideoMonitorControllerTest extends WebTestSupport {

    /** 本企业的视频监控页 */
    @Test
    void monitorPage() throws Exception {
        mvc.perform(get("/videoMonitor/index").cookie(admin())).andExpect(view().name("onlineVideoMonitor/monitorVideo"))
                .andExpect(model().attribute("cid", 1L)).andExpect(model().attribute("com", hasProperty("name", is("示例职业健康有限公司"))));
    }
}
