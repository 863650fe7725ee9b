/*
 * Exercises the invite controller, which brings accounts that are not yet in the admin's company
 * into it. It checks listing, re-inviting, resending and deletion against the in-memory store. The
 * store is expected to start with one invite, so both the reuse of that invite and the refusals
 * are checked through its fields and the invite count.
 */
package cn.belrilia.web.controller.sys;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.sys.SysUserInvite;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class UserInviteControllerTest extends WebTestSupport {

    /** 邀请账号加入企业：列表带邀请人、再次邀请同一账号即重新发起、删除 */
    @Test
    void inviteAgainAndDelete() throws Exception {
        Cookie c = admin();
        mvc.perform(get("/sys/user/invite").cookie(c)).andExpect(view().name("sys/user/invite-list"));
        // The listed invite shows the inviting staff member as department and name joined by a
        // slash.
        mvc.perform(post("/sys/user/invite/listData").cookie(c)).andExpect(jsonPath("$.records").value(1))
                .andExpect(jsonPath("$.rows[0].staffname").value("总经理办公室/管理员"));
        // Inviting zhaoliu again reuses invite 1 rather than adding a row. Its count rises to 2
        // and its inviting staff id is replaced by the one just sent.
        mvc.perform(post("/sys/user/invite/add").cookie(c).param("username", "zhaoliu").param("inviteStaffId", "2"))
                .andExpect(jsonPath("$.state").value("success"));
        SysUserInvite invite = MemoryStore.get(SysUserInvite.class, 1L);
        assertThat(invite).extracting(SysUserInvite::getInviteCount, SysUserInvite::getInviteStaffId).containsExactly(2, 2L);
        // Resending by invite id increments the same counter, from 2 to 3.
        mvc.perform(post("/sys/user/invite/again/1").cookie(c)).andExpect(jsonPath("$.state").value("success"));
        assertThat(invite.getInviteCount()).isEqualTo(3);
        mvc.perform(post("/sys/user/invite/del/1").cookie(c)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(SysUserInvite.class)).isEmpty();
    }

    /** 本企业账号与不存在的账号不能邀请 */
    @Test
    void cannotInviteOwnOrUnknownAccount() throws Exception {
        // An account already in this company and an account that does not exist are refused with
        // the same generic message. No invite is added beyond the seeded one.
        for (String name : new String[] {"user2", "nobody"}) {
            mvc.perform(post("/sys/user/invite/add").cookie(admin()).param("username", name))
                    .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("无法发起邀请!"));
        }
        assertThat(MemoryStore.all(SysUserInvite.class)).hasSize(1);
    }
}
