/*
 * Removes photo 7023 and then opens the view page of device 7011, expecting its photos model entry
 * to be empty. The delete response itself is not checked; only the view page is.
 */
package cn.belrilia.web.controller.base.device;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.util.List;
import org.junit.jupiter.api.Test;

class DevicePhotosControllerTest extends WebTestSupport {

    /** 从设备移除照片，设备页不再列出 */
    @Test
    void remove() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/device/photos/del/7023").cookie(admin));
        List<?> rows = (List<?>) mvc.perform(get("/device/view/7011").cookie(admin)).andReturn().getModelAndView().getModel().get("photos");
        assertThat(rows).isEmpty();
    }
}
