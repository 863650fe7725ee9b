/*
 * Checks the redirect to the online training platform. The sign parameter carries the company's
 * data as AES ciphertext, and the test decrypts it with the configured key to compare each field.
 * A second case clears the company's industry and expects the error page instead of a redirect.
 */
package cn.belrilia.web.controller.work.train;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.crypto.SecureUtil;
import com.alibaba.fastjson2.JSONObject;
import org.junit.jupiter.api.Test;

class OlineTrainControllerTest extends WebTestSupport {

    /** 跳转在线培训平台：sign 为企业信息的 AES 密文（可用配置的密钥解开），带 type=2 与登录用户类型 */
    @Test
    void jump() throws Exception {
        String url = mvc.perform(get("/enterpriseOnlineTrain/toThird").cookie(admin()).param("loginUserType", "1")).andReturn().getResponse().getRedirectedUrl();
        // type=2 and the loginUserType sent in the request follow sign in the query string.
        assertThat(url).startsWith("http://localhost:8080?sign=").contains("&type=2&loginUserType=1");
        // sign is cut out between 'sign=' (five characters, hence +5) and '&type'.
        String sign = url.substring(url.indexOf("sign=") + 5, url.indexOf("&type"));
        // The key bytes must equal the application's configured key, or decryption fails and the
        // JSON cannot be parsed.
        JSONObject json = JSONObject.parseObject(SecureUtil.aes("bElr1l1aTrain024".getBytes()).decryptStr(sign));
        assertThat(json.getString("creditCode")).isEqualTo("91330100MA00000001");
        assertThat(json.getString("industryCode")).isEqualTo("C2641");
        assertThat(json.getString("redirectUrl")).isEqualTo("http://localhost:8080/home");
        // token is 1 for this admin login.
        assertThat(json.getLong("token")).isEqualTo(1L);
    }

    /** 企业未填行业时不跳转 */
    @Test
    void noIndustry() throws Exception {
        // Clearing industryCategory on company 1 is enough to stop the jump.
        MemoryStore.get(Company.class, 1L).setIndustryCategory(null);
        mvc.perform(get("/enterpriseOnlineTrain/toThird").cookie(admin())).andExpect(view().name("commons/error/default"))
                .andExpect(request().attribute("errorMsg", "您好，请先至【基础信息管理】中完善企业基础信息"));
    }
}
