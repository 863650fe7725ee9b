/*
 * MockMvc tests for SMS checks around login: the second factor after a password login, the
 * forgotten-password flow by username, and a code being voided after repeated wrong tries. Before
 * each test the send-rate and code keys are deleted, so an earlier test cannot block a send. Codes
 * are read back from Redis instead of from a message. Forgotten-password endpoints receive JSON
 * bodies encrypted with AesEncode, as the pages send them.
 */
package cn.belrilia.web.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.MD5Utils;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.belrilia.web.util.AesEncode;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class LoginCheckControllerTest extends WebTestSupport {

    RedisClient redis;

    @BeforeEach
    void clearRate() {
        redis = bean(RedisClient.class);
        // Removes the send-rate key and both code keys, so each test starts with no pending code
        // and no cooldown.
        redis.del("bindVcodeCacheRate:web13800000001", "sms_login:web:13800000001", "sms_login:web:admin");
    }

    MockHttpServletRequestBuilder encrypted(String url, String json) throws Exception {
        // The body is the Base64 AES ciphertext of the JSON, sent with a JSON content type.
        return post(url).contentType(MediaType.APPLICATION_JSON).content(AesEncode.encrypt(json));
    }

    /** 登录后短信二次验证：发码、错码被拒、正确码通过并返回跳转 */
    @Test
    void smsSecondFactor() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/login/next/sendVcode").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"type\":1}"))
                .andExpect(jsonPath("$.state").value("success"));
        // A second send within a minute is refused by the rate limit, and the first code stays in
        // Redis.
        mvc.perform(post("/login/next/sendVcode").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"type\":1}"))
                .andExpect(jsonPath("$.content").value("频繁操作：短信验证码一分钟只能发一次"));
        // The code is read straight from Redis under the key for the admin's phone.
        String code = (String) redis.get("sms_login:web:13800000001");
        mvc.perform(post("/login/next/check1").cookie(admin).param("vcode", "x").header("X-Requested-With", "XMLHttpRequest"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("短信验证码错误"));
        // The correct code succeeds after a wrong one, and the reply carries the redirect to
        // /indexhome.
        mvc.perform(post("/login/next/check1").cookie(admin).param("vcode", code))
                .andExpect(jsonPath("$.result.redirect").value("/indexhome"));
        // Without a cookie the endpoint still answers in JSON, with a login-expired message.
        mvc.perform(post("/login/next/sendVcode").contentType(MediaType.APPLICATION_JSON).content("{\"type\":1}"))
                .andExpect(jsonPath("$.content").value("登录失效，发送短信验证码失败！"));
    }

    /** 忘记密码：按用户名发码、校验、改密；未验证或未知用户被拒 */
    @Test
    void forgotPasswordByBoundPhone() throws Exception {
        // The password is sent as an MD5 hex string.
        String md5 = MD5Utils.getMD5String("New@12345");
        // changePass is refused until check3 has succeeded for that username.
        mvc.perform(encrypted("/login/next/changePass", "{\"username\":\"admin\",\"password\":\"" + md5 + "\"}"))
                .andExpect(jsonPath("$.content").value("该账号未进行旧手机验证，无法修改密码"));
        mvc.perform(encrypted("/login/next/sendVcodeByUsername", "{\"username\":\"admin\"}")).andExpect(jsonPath("$.state").value("success"));
        // Sending by username stores the code under the bound phone's key, the same key the
        // second-factor flow uses.
        String code = (String) redis.get("sms_login:web:13800000001");
        mvc.perform(encrypted("/login/next/check3", "{\"username\":\"admin\",\"vcode\":\"000\"}")).andExpect(jsonPath("$.content").value("短信验证码错误"));
        mvc.perform(encrypted("/login/next/check3", "{\"username\":\"admin\",\"vcode\":\"" + code + "\"}")).andExpect(jsonPath("$.state").value("success"));
        String before = MemoryStore.get(SysUser.class, 1L).getPassword();
        mvc.perform(encrypted("/login/next/changePass", "{\"username\":\"admin\",\"password\":\"" + md5 + "\"}"))
                .andExpect(jsonPath("$.state").value("success")).andExpect(jsonPath("$.content").value("密码修改成功，请返回登录"));
        // Only inequality is asserted, because the stored form of the password is not checked
        // here.
        assertThat(MemoryStore.get(SysUser.class, 1L).getPassword()).isNotEqualTo(before);
        // An unknown username gets the same generic message used for wrong credentials.
        mvc.perform(encrypted("/login/next/changePass", "{\"username\":\"nobody\",\"password\":\"" + md5 + "\"}"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("用户名或密码错误"));
        // user2 has no bound phone, so no code is sent and the reply points to support.
        mvc.perform(encrypted("/login/next/sendVcodeByUsername", "{\"username\":\"user2\"}"))
                .andExpect(jsonPath("$.content").value("当前账号未绑定手机号，请通过技术支持群联系客服重置密码"));
    }

    /** 忘记密码：连续输错5次后验证码作废，正确码也不再通过 */
    @Test
    void codeVoidAfterRepeatedWrongTries() throws Exception {
        mvc.perform(encrypted("/login/next/sendVcodeByUsername", "{\"username\":\"admin\"}")).andExpect(jsonPath("$.state").value("success"));
        String code = (String) redis.get("sms_login:web:13800000001");
        for (int i = 0; i < 5; i++) {
            mvc.perform(encrypted("/login/next/check3", "{\"username\":\"admin\",\"vcode\":\"000\"}")).andExpect(jsonPath("$.content").value("短信验证码错误"));
        }
        // After five failures even the correct code fails, with the same message as a wrong code,
        // so the reply does not tell the two cases apart.
        mvc.perform(encrypted("/login/next/check3", "{\"username\":\"admin\",\"vcode\":\"" + code + "\"}"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("短信验证码错误"));
    }
}
