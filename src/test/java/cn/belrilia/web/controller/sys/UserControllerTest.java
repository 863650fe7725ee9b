/*
 * Drives the system user controller end to end through MockMvc, using the admin session cookie
 * from the shared web test support, then reads the in-memory store to confirm what each request
 * changed. One test takes a single account through add, list, view, edit, forbid and delete in
 * that order, because each step reads the id and state left by the step before. The other tests
 * cover the account-name check and the refusals for a duplicate name, the admin account and
 * another company's user. The last covers the password-history rule, which applies to the account
 * being edited.
 */
package cn.belrilia.web.controller.sys;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.service.sys.impl.SysUserServiceImpl;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.crypto.digest.DigestUtil;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class UserControllerTest extends WebTestSupport {

    /** 用户管理：新增、列表、查看、修改、禁用、删除 */
    @Test
    void manageCompanyUsers() throws Exception {
        Cookie c = admin();
        // The list page marks the logged-in admin as a manager through the model attribute named
        // isManger.
        mvc.perform(get("/sys/user").cookie(c)).andExpect(view().name("sys/user/list")).andExpect(model().attribute("isManger", true));
        mvc.perform(post("/sys/user/add").cookie(c).param("username", "wangwu").param("fullname", "王五").param("staffId", "2").param("roleIds", "2"))
                .andExpect(jsonPath("$.state").value("success"));
        // The new account is looked up in the store by username, because the add response carries
        // only a state and not the generated id.
        SysUser u = MemoryStore.findOne(SysUser.class, x -> "wangwu".equals(x.getUsername()));
        // The test expects company id 1 from the admin session and the staff id from the request.
        // It also expects the default-password flag to be set, since no password was sent.
        assertThat(u).extracting(SysUser::getCid, SysUser::getStaffId, SysUser::getIsDefaultPwd).containsExactly(1L, 2L, true);
        mvc.perform(post("/sys/user/listData").cookie(c).param("searchKey", "王"))
                .andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].username").value("wangwu"));
        mvc.perform(get("/sys/user/view/" + u.getId()).cookie(c)).andExpect(view().name("sys/user/dialog_viewUser"))
                .andExpect(model().attribute("viewUser", hasProperty("roleList", contains("一般用户"))));
        mvc.perform(get("/sys/user/edit/" + u.getId()).cookie(c)).andExpect(view().name("sys/user/dialog_editUser"))
                .andExpect(model().attribute("roleList", hasItem(allOf(hasProperty("id", is(2L)), hasProperty("checked", is(true))))));
        // The edit endpoint receives an MD5 hex digest rather than the plain password, so the test
        // hashes it before sending.
        String md5 = DigestUtil.md5Hex("Wang@2024");
        mvc.perform(post("/sys/user/edit").cookie(c).param("id", u.getId().toString()).param("fullname", "王五五").param("password", md5).param("roleIds", "1"))
                .andExpect(jsonPath("$.state").value("success"));
        u = MemoryStore.get(SysUser.class, u.getId());
        // The stored password must equal the client digest re-hashed with this user's salt through
        // the service's static hash. Comparing with that call checks both the salting and what is
        // persisted.
        assertThat(u.getPassword()).isEqualTo(SysUserServiceImpl.hash(md5, u.getSalt()));
        // Setting a password through edit clears the default-password flag that add set.
        assertThat(u).extracting(SysUser::getFullname, SysUser::getIsDefaultPwd).containsExactly("王五五", false);
        mvc.perform(post("/sys/user/enable").cookie(c).param("userId", u.getId().toString()).param("isForbidden", "true"))
                .andExpect(jsonPath("$.state").value("success"));
        // This reads the instance fetched before the enable request, so it passes only if the
        // store's object is changed in place.
        assertThat(u.getIsForbidden()).isTrue();
        mvc.perform(post("/sys/user/del/" + u.getId()).cookie(c)).andExpect(jsonPath("$.state").value("success"));
        Long id = u.getId();
        assertThat(MemoryStore.get(SysUser.class, id)).isNull();
        // Deleting a user must also drop its role links, so no SecUserRole rows may remain for
        // that id.
        assertThat(MemoryStore.list(SecUserRole.class, r -> id.equals(r.getSysUserId()))).isEmpty();
    }

    /** 账号校验、重复账号、管理员不可删、超级用户不可编辑、员工关联校验 */
    @Test
    void userChecksAndRefusals() throws Exception {
        Cookie c = admin();
        // Each pair is a username and the state expected back. An empty name fails, an unknown
        // name succeeds, user2 (already in this company) fails, and zhaoliu gives a warning.
        String[][] checks = {{"", "fail"}, {"nobody", "success"}, {"user2", "fail"}, {"zhaoliu", "warning"}};
        for (String[] k : checks) {
            mvc.perform(post("/sys/user/check").cookie(c).param("username", k[0])).andExpect(jsonPath("$.state").value(k[1]));
        }
        mvc.perform(post("/sys/user/add").cookie(c).param("username", "user2"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("该账号已存在，不可重复添加!"));
        // User 1 is the admin account, so a delete request is refused and the record must still be
        // in the store afterwards.
        mvc.perform(post("/sys/user/del/1").cookie(c)).andExpect(jsonPath("$.content").value("管理员账号不能删除"));
        assertThat(MemoryStore.get(SysUser.class, 1L)).isNotNull();
        // Editing user 1 opens a separate super-user page instead of the ordinary edit dialog.
        mvc.perform(get("/sys/user/edit/1").cookie(c)).andExpect(view().name("sys/user/editSuperUser"));
        // Staff 1 is already bound to the admin account, so linking it to user 2 warns and names
        // that account in brackets. Staff 2 is accepted for user 2, and an unknown staff id
        // reports that the staff member does not exist.
        mvc.perform(post("/sys/user/check/staff").cookie(c).param("userId", "2").param("staffId", "1"))
                .andExpect(jsonPath("$.state").value("warning")).andExpect(jsonPath("$.result", containsString("【admin】")));
        mvc.perform(post("/sys/user/check/staff").cookie(c).param("userId", "2").param("staffId", "2")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/sys/user/check/staff").cookie(c).param("staffId", "999")).andExpect(jsonPath("$.result").value("员工不存在"));
    }

    /** 其他企业的账号不能删除、启用或禁用 */
    @Test
    void otherCompanyUserUntouched() throws Exception {
        Cookie c = admin();
        // User 3 belongs to another company, so both the forbid and the delete request fail, and
        // its stored forbidden flag stays false.
        mvc.perform(post("/sys/user/enable").cookie(c).param("userId", "3").param("isForbidden", "true")).andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(post("/sys/user/del/3").cookie(c)).andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(SysUser.class, 3L)).extracting(SysUser::getIsForbidden).isEqualTo(false);
    }

    /** 修改用户的历史密码校验针对被修改的账号（不是登录账号） */
    @Test
    void editChecksPasswordHistoryOfEditedUser() throws Exception {
        String adminCurrent = DigestUtil.md5Hex("Admin@123");
        // The first edit gives user 2 the admin's own current password and succeeds, which shows
        // the history check does not look at the logged-in account.
        mvc.perform(post("/sys/user/edit").cookie(admin()).param("id", "2").param("password", adminCurrent)).andExpect(jsonPath("$.state").value("success"));
        // Sending the same digest again for user 2 now hits user 2's own history, since the
        // previous edit stored it.
        mvc.perform(post("/sys/user/edit").cookie(admin()).param("id", "2").param("password", adminCurrent))
                .andExpect(jsonPath("$.content").value("不可使用历史密码或初始密码"));
        // A different digest is also expected to fail for user 2; only the state is pinned, not
        // the message.
        mvc.perform(post("/sys/user/edit").cookie(admin()).param("id", "2").param("password", DigestUtil.md5Hex("Zyj@2022")))
                .andExpect(jsonPath("$.state").value("fail"));
    }
}
