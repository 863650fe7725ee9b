/*
 * Tests the user binding and password controller using the admin cookie, a RedisClient bean from
 * the context and MemoryStore. SMS codes sit in Redis under vcodeCache plus the mobile number, and
 * the graphic captcha sits under login_captcha plus the cookie value. The tests write those keys
 * directly to control what the controller compares against. Passwords are sent as MD5 hex of the
 * plain text, and the stored value is StringUtils.getPassword of the user's salt and that hex.
 */
package cn.belrilia.web.controller.sys;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.sms.impl.SmsRecord;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.crypto.digest.DigestUtil;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class UserBindingControllerTest extends WebTestSupport {

    /** 绑定手机：页面掩码、发短信验证码（每分钟一次）、凭图形与短信验证码绑定 */
    @Test
    void bindMobileWithCodes() throws Exception {
        Cookie c = admin();
        RedisClient redis = bean(RedisClient.class);
        // Removing any earlier code for the number keeps the one-per-minute limit from refusing
        // the first send.
        redis.del("vcodeCache:13900000009");
        // The page masks the bound number, keeping the first three and last four digits.
        mvc.perform(get("/sys/user/bindingInfo").cookie(c)).andExpect(view().name("sys/user/userBinding"))
                .andExpect(model().attribute("user", hasProperty("mobile", is("138****0001"))));
        mvc.perform(get("/sys/user/sendVcode").cookie(c).param("mobile", "13900000009")).andExpect(jsonPath("$.state").value("success"));
        // The generated code is read back from Redis and must appear in the text of a stored SMS
        // record for that number.
        String code = (String) redis.get("vcodeCache:13900000009");
        assertThat(MemoryStore.all(SmsRecord.class)).anyMatch(s -> s.getMobile().equals("13900000009") && s.getContent().contains(code));
        mvc.perform(get("/sys/user/sendVcode").cookie(c).param("mobile", "13900000009")).andExpect(jsonPath("$.content").value("频繁操作：短信验证码一分钟只能发一次"));
        // Captcha AB12 for this session, valid for 60 seconds.
        redis.set("login_captcha:" + c.getValue(), "AB12", 60);
        mvc.perform(post("/sys/user/binding").cookie(c).param("mobile", "13900000009").param("vcode", code).param("validateCode", "xx"))
                .andExpect(jsonPath("$.content").value("图形验证码输入错误"));
        // ab12 matches the captcha when case is ignored, yet this attempt still fails: the wrong
        // attempt above used up the captcha, which is why it is set again before each later
        // attempt.
        mvc.perform(post("/sys/user/binding").cookie(c).param("mobile", "13900000009").param("vcode", "0").param("validateCode", "ab12"))
                .andExpect(jsonPath("$.content").value("图形验证码输入错误"));
        redis.set("login_captcha:" + c.getValue(), "AB12", 60);
        // The captcha passes but SMS code 0 is wrong; the stored SMS code survives this failure
        // and is accepted below.
        mvc.perform(post("/sys/user/binding").cookie(c).param("mobile", "13900000009").param("vcode", "0").param("validateCode", "ab12"))
                .andExpect(jsonPath("$.content").value("手机验证码输入错误"));
        redis.set("login_captcha:" + c.getValue(), "AB12", 60);
        // Success returns the new number masked the same way, and the user record now holds it.
        mvc.perform(post("/sys/user/binding").cookie(c).param("mobile", "13900000009").param("vcode", code).param("validateCode", "ab12"))
                .andExpect(jsonPath("$.state").value("success")).andExpect(jsonPath("$.result").value("139****0009"));
        assertThat(MemoryStore.get(SysUser.class, 1L).getMobile()).isEqualTo("13900000009");
    }

    /** 号码格式错误不发短信；已被其他账号绑定的号码不能绑定 */
    @Test
    void refusesBadOrTakenMobile() throws Exception {
        Cookie c = admin();
        // Five digits fail the format check before any code is sent.
        mvc.perform(get("/sys/user/sendVcode").cookie(c).param("mobile", "12345")).andExpect(jsonPath("$.content").value("手机号码格式不正确"));
        // Both codes are written directly, so the only check left is whether another account owns
        // the number.
        bean(RedisClient.class).set("vcodeCache:13800000002", "123456", 60);
        bean(RedisClient.class).set("login_captcha:" + c.getValue(), "AB12", 60);
        mvc.perform(post("/sys/user/binding").cookie(c).param("mobile", "13800000002").param("vcode", "123456").param("validateCode", "AB12"))
                .andExpect(jsonPath("$.content").value("该手机号已绑定其他账号"));
        assertThat(MemoryStore.get(SysUser.class, 1L).getMobile()).isEqualTo("13800000001");
    }

    /** 修改本人密码：校验原密码，新密码加盐存储 */
    @Test
    void changeOwnPassword() throws Exception {
        Cookie c = admin();
        mvc.perform(get("/sys/user/changePassWord").cookie(c)).andExpect(view().name("sys/user/changePassword"));
        mvc.perform(get("/sys/user/changePassWordNew").cookie(c)).andExpect(view().name("views/businessComponents/changePassword"));
        // The controller receives MD5 hex digests of the plain passwords.
        String old = DigestUtil.md5Hex("Admin@123"), neu = DigestUtil.md5Hex("Admin@456");
        mvc.perform(post("/sys/user/changePass").cookie(c).param("oldPassword", old).param("newPassword", neu))
                .andExpect(jsonPath("$.content").value("密码修改成功，请重新登录"));
        SysUser admin = MemoryStore.get(SysUser.class, 1L);
        // The stored password is the salted transform of the new hex digest.
        assertThat(admin.getPassword()).isEqualTo(StringUtils.getPassword(admin.getSalt(), neu));
    }

    /** 参数缺失、新旧相同、原密码错误、初始密码均被拒绝 */
    @Test
    void changePasswordRefusals() throws Exception {
        String old = DigestUtil.md5Hex("Admin@123");
        // Each row holds old password, new password and expected message: empty old password,
        // unchanged password, wrong old password, and a new password the controller refuses as
        // historical or initial.
        String[][] cases = {{"", "x", "参数错误"}, {old, old, "新旧密码不能相同"}, {"bad", "x", "旧密码不正确"},
                {old, DigestUtil.md5Hex("Zyj@2022"), "不可使用历史密码或初始密码"}};
        for (String[] k : cases) {
            // A fresh admin cookie is taken for each request.
            mvc.perform(post("/sys/user/changePass").cookie(admin()).param("oldPassword", k[0]).param("newPassword", k[1]))
                    .andExpect(jsonPath("$.content").value(k[2]));
        }
        // After all four refusals the stored hash still equals its seeded value.
        assertThat(MemoryStore.get(SysUser.class, 1L).getPassword()).isEqualTo("7011cbbe865936ed6b6bf1c0301b09af97f5d789");
    }

    /** 仍使用默认密码的账号数 */
    @Test
    void countsDefaultPasswordAccounts() throws Exception {
        mvc.perform(get("/sys/user/needChangePwd").cookie(admin())).andExpect(jsonPath("$.result").value(1));
        // Flagging user 2 on the stored instance raises the count from 1 to 2.
        MemoryStore.get(SysUser.class, 2L).setIsDefaultPwd(true);
        mvc.perform(get("/sys/user/needChangePwd").cookie(admin())).andExpect(jsonPath("$.result").value(2));
    }
}
