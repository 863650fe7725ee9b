/*
 * Drives the login controller end to end through MockMvc on the shared web test base. A test first
 * fetches a captcha, sends the session cookie it returns with later requests, and reads the
 * expected code back from Redis so it can submit it. Logins are expected to reach the licence
 * check and stop there with the licence error text, so assertions target that message rather than
 * a signed-in session. Rows in MemoryStore and keys in Redis are set up or cleared before each
 * request that depends on them.
 */
package cn.belrilia.web.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.MD5Utils;
import cn.belrilia.common.util.passwordLog.Md5Utils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.provider.sms.impl.SmsRecord;
import cn.belrilia.modules.health.entity.sys.SysThirdUser;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.LoginSessionHelper;
import cn.belrilia.web.support.WebTestSupport;
import cn.belrilia.web.util.AesEncode;
import cn.belrilia.web.util.RSAUtils;
import jakarta.servlet.http.Cookie;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MvcResult;

class LoginControllerTest extends WebTestSupport {

    /** 取图形验证码：返回会话 Cookie，验证码存于 Redis login_captcha:<sessionId> */
    Cookie captcha() throws Exception {
        // The captcha endpoint must answer with a JPEG. The session it opens is what ties the
        // stored code to later requests, so callers must send the returned cookie with the request
        // that submits the code.
        MvcResult r = mvc.perform(get("/login/captcha")).andExpect(status().isOk())
                .andExpect(content().contentType("image/jpeg")).andReturn();
        return r.getResponse().getCookie(LoginSessionHelper.COOKIE);
    }

    String captchaOf(Cookie session) {
        // Looks the code up by the cookie's session id, with the same key prefix the controller
        // writes under; a session that never fetched a captcha has no value here.
        return (String) bean(RedisClient.class).get("login_captcha:" + session.getValue());
    }

    /** 登录页、验证码、按信用代码查企业 */
    @Test
    void loginPagesCaptchaAndCompanyLookup() throws Exception {
        // A remembered-username cookie is echoed into the model under its own attribute so the
        // login form can prefill it.
        mvc.perform(get("/login").cookie(new Cookie("account_cookie_username", "admin")))
                .andExpect(view().name("/login/loginHuad")).andExpect(model().attribute("cookie_username", "admin"));
        mvc.perform(get("/login/supervise")).andExpect(view().name("/login/supervise"))
                .andExpect(model().attribute("superviseLoginUrl", "http://localhost:8080/login/supervise"));
        // Generated codes are four characters long.
        assertThat(captchaOf(captcha())).hasSize(4);
        // The credit code matches seeded company cid 1, whose account is admin. With no parameter
        // the result field is absent rather than an empty list.
        mvc.perform(get("/login/CompanyNameList").param("unifiedSocialCc", "91330100MA00000001"))
                .andExpect(jsonPath("$.result[0].cid").value(1)).andExpect(jsonPath("$.result[0].username").value("admin"));
        mvc.perform(get("/login/CompanyNameList")).andExpect(jsonPath("$.result").doesNotExist());
        mvc.perform(post("/login/isLoginOut")).andExpect(content().string("true"));
        // The key comes back as a JSON string, hence the quotes around the expected body.
        mvc.perform(get("/login/getPublicKeyStr").cookie(admin())).andExpect(content().string("\"" + RSAUtils.getPublicKeyStr() + "\""));
    }

    /** 密码登录：到许可证校验为止，拒绝并给出授权提示；图形验证码类型也一样 */
    @Test
    void passwordLoginEndsAtLicenceCheck() throws Exception {
        // Clears the per-IP counter and the per-account keys (prefix, MD5 of the AES-encrypted
        // username, fixed suffix) so failed attempts made earlier in the run cannot trigger rate
        // limiting before the licence check is reached.
        bean(RedisClient.class).del("login_rate_limit:127.0.0.1", "belrilia-web" + Md5Utils.hash(AesEncode.encrypt("admin")) + "-nulluser",
                "belrilia-web" + Md5Utils.hash(AesEncode.encrypt("nobody")) + "-nulluser");
        Cookie session = captcha();
        // Username and password are each AES-encrypted inside plain JSON, while the captcha is
        // sent in clear and must match the value stored for this session.
        String body = "{\"username\":\"" + AesEncode.encrypt("admin") + "\",\"password\":\"" + AesEncode.encrypt("Admin@123")
                + "\",\"validateCode\":\"" + captchaOf(session) + "\"}";
        mvc.perform(post("/login").cookie(session).contentType(MediaType.APPLICATION_JSON).content(body)
                        .header("X-Requested-With", "XMLHttpRequest"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("软件授权码错误，请联系客服。"));
        // This request has no session cookie, no captcha and an unknown account, yet it gets the
        // same licence message, so neither of those is rejected earlier on this path.
        mvc.perform(post("/login").contentType(MediaType.APPLICATION_JSON).header("X-Requested-With", "XMLHttpRequest")
                        .content("{\"username\":\"" + AesEncode.encrypt("nobody") + "\",\"password\":\"x\"}"))
                .andExpect(jsonPath("$.content").value("软件授权码错误，请联系客服。"));
    }

    /** 第三方单点登录：建第三方用户后登录，止于许可证校验；缺参数与错误 token 被拒 */
    @Test
    void singleSignOnCreatesThirdUserThenStopsAtLicence() throws Exception {
        // The third-party user is saved even though the login itself ends at the licence check,
        // and the next assertion relies on that.
        mvc.perform(get("/login/third").param("username", "t1").param("companyName", "示例职业健康有限公司").param("workNo", "W1"))
                .andExpect(view().name("commons/401")).andExpect(model().attribute("thirdLoginMessage", "软件授权码错误，请联系客服。"));
        assertThat(MemoryStore.all(SysThirdUser.class)).extracting(SysThirdUser::getUsername).contains("t1");
        // Same user and company but no work number: only the missing-number message is shown.
        mvc.perform(get("/login/third").param("username", "t1").param("companyName", "示例职业健康有限公司"))
                .andExpect(model().attribute("thirdLoginMessage", "缺少工号"));
        mvc.perform(get("/login/third").param("username", "t1").param("companyName", "无此企业").param("workNo", "W1"))
                .andExpect(model().attribute("thirdLoginMessage", "企业名称不存在"));
        // A token that fails validation sends the CAS path to the 403 view, with the message under
        // a hyphenated model key.
        mvc.perform(get("/login/cas").param("username", "admin").param("token", "bad").param("sign", "x"))
                .andExpect(view().name("commons/403")).andExpect(model().attribute("cas-message", "token异常"));
        // A userMsg that cannot be decrypted is reported as a parameter error on the single-login
        // view.
        mvc.perform(get("/login/singleLogin").param("userMsg", "not-encrypted"))
                .andExpect(view().name("single_login")).andExpect(model().attribute("msg", "参数错误"));
    }

    /** 跳转标环平台：带 MD5 签名；只为登录用户本人 */
    @Test
    void bxLoginRedirectsWithSignature() throws Exception {
        // Asking to jump as a user other than the one logged in ends on the generic error view.
        mvc.perform(get("/login/bx/login").cookie(admin()).param("userName", "user2")).andExpect(view().name("commons/error/default"));
        String url = mvc.perform(get("/login/bx/login").cookie(admin()).param("userName", "admin"))
                .andExpect(status().is3xxRedirection()).andReturn().getResponse().getRedirectedUrl();
        // requestTime is generated on the server, so it is pulled out of the redirect and reused
        // to rebuild the expected signature.
        String time = url.replaceAll(".*requestTime=(\\d+).*", "$1");
        // The sign is the MD5 of appId, the configured app secret and requestTime joined as a
        // query string. userName and userType travel in the URL but are not part of the signed
        // text.
        assertThat(url).startsWith("http://localhost:8080/login?appId=bx-local&requestTime=" + time + "&userName=admin&userType=4&sign=")
                .contains("&sign=" + MD5Utils.getMD5String("appId=bx-local&appSecret=bx-local-secret&requestTime=" + time));
    }

    /** 停业企业凭短信恢复营业并重置密码 */
    @Test
    void restoreBusinessStateBySms() throws Exception {
        // Marks seeded company 1 with business state 2, which the later assertion expects to be
        // set back to 1.
        MemoryStore.get(Company.class, 1L).setBusinessState((byte) 2);
        RedisClient redis = bean(RedisClient.class);
        // Drops the send-rate key for this mobile so an earlier send cannot throttle this one.
        redis.del("vcodeCacheRate13800000001");
        Cookie session = captcha();
        String vo = "{\"username\":\"admin\",\"mobile\":\"13800000001\",\"picCode\":\"" + captchaOf(session) + "\"}";
        // Unlike /login, the whole request body here is one AES-encrypted JSON string carrying
        // username, mobile and picture code.
        mvc.perform(post("/login/sendVcodeByPicCode").cookie(session).contentType(MediaType.APPLICATION_JSON).content(AesEncode.encrypt(vo)))
                .andExpect(jsonPath("$.state").value("success"));
        // The SMS code is cached under the mobile number, and some stored SMS record must contain
        // it, which shows the code was actually sent.
        String code = (String) redis.get("vcodeCache13800000001");
        assertThat(MemoryStore.all(SmsRecord.class)).anyMatch(s -> s.getContent().contains(code));
        // A code that does not match the cached one is refused with the SMS error message.
        mvc.perform(post("/login/resetBusinessState").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"username\":\"admin\",\"mobile\":\"13800000001\",\"smsCode\":\"000000x\"}"))
                .andExpect(jsonPath("$.content").value("短信验证码错误, 请重试。"));
        // Captured after the failed attempt, so the later comparison shows that only the
        // successful call changed the password.
        String oldPassword = MemoryStore.get(SysUser.class, 1L).getPassword();
        // Success restores the state and resets the password, and the reply content must not
        // contain the literal checked on this line.
        mvc.perform(post("/login/resetBusinessState").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"username\":\"admin\",\"mobile\":\"13800000001\",\"smsCode\":\"" + code + "\"}"))
                .andExpect(jsonPath("$.state").value("success")).andExpect(jsonPath("$.content", not(containsString("Zyj@2022"))));
        assertThat(MemoryStore.get(Company.class, 1L).getBusinessState()).isEqualTo((byte) 1);
        assertThat(MemoryStore.get(SysUser.class, 1L).getPassword()).isNotEqualTo(oldPassword);
        // Reusing the same code is not refused on the code; with the state already 1 the call
        // reports that no change is needed.
        mvc.perform(post("/login/resetBusinessState").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"username\":\"admin\",\"mobile\":\"13800000001\",\"smsCode\":\"" + code + "\"}"))
                .andExpect(jsonPath("$.content").value("账号:admin营业状态无需变更。"));
    }

    /** 账号自助页面：找回密码公开；换绑手机需登录 */
    @Test
    void selfServicePages() throws Exception {
        mvc.perform(get("/login/findBackPasswordByMobile")).andExpect(view().name("/login/findBackPasswordByMobile"));
        mvc.perform(get("/login/toChangeBind").cookie(admin()))
                .andExpect(view().name("views/businessComponents/aboutBindPhone/changeBindPhone/innerHtml"));
        mvc.perform(get("/login/toApplyRebind").cookie(admin()))
                .andExpect(view().name("views/businessComponents/aboutBindPhone/applyRebindPhone/innerHtml"));
        // Without a session the bind page redirects to /login, while the same request with a
        // session renders the view above.
        mvc.perform(get("/login/toChangeBind")).andExpect(redirectedUrl("/login"));
    }

    /** 手机号既非绑定号也非主要负责人电话时不恢复营业、不重置密码 */
    @Test
    void restoreBusinessStateRejectsOtherMobile() throws Exception {
        MemoryStore.get(Company.class, 1L).setBusinessState((byte) 2);
        // Puts a valid code for an unbound mobile straight into Redis, so the SMS check passes and
        // only the rule on the mobile number can reject the call.
        bean(RedisClient.class).set("vcodeCache13900000009", "123456", 300);
        String oldPassword = MemoryStore.get(SysUser.class, 1L).getPassword();
        mvc.perform(post("/login/resetBusinessState").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"username\":\"admin\",\"mobile\":\"13900000009\",\"smsCode\":\"123456\"}"))
                .andExpect(jsonPath("$.state").value("fail"));
        // The password is unchanged, so the rejection happens before any reset.
        assertThat(MemoryStore.get(SysUser.class, 1L).getPassword()).isEqualTo(oldPassword);
    }
}
