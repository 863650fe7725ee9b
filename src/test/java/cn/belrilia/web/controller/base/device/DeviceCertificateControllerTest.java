/*
 * Drives the device certificate endpoints through MockMvc as the admin user: it lists a device's
 * certificates and resolves an attachment download. The download check reads the redirect Location
 * header. The failing download adds an XMLHttpRequest header, so the error is read from a JSON
 * content field.
 */
package cn.belrilia.web.controller.base.device;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class DeviceCertificateControllerTest extends WebTestSupport {

    /** 设备的证书列表，打开附件转到文件地址；附件不存在时报附件丢失 */
    @Test
    void certificates() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/device/certificate/listData/7011").cookie(admin)).andExpect(jsonPath("$.rows[*].certNo", contains("JY-2026-01", "CZ-01")));
        // Device 7012 is expected to have no certificates, so the record count is zero.
        mvc.perform(post("/device/certificate/listData/7012").cookie(admin)).andExpect(jsonPath("$.records").value(0));
        mvc.perform(get("/device/certificate/download/7061").cookie(admin)).andExpect(header().string("Location", startsWith("http://localhost:8080/upload/device/7061.pdf")));
        mvc.perform(get("/device/certificate/download/9999").cookie(admin).header("X-Requested-With", "XMLHttpRequest")).andExpect(jsonPath("$.content").value("附件丢失"));
    }
}
