/*
 * Checks the logged-in user's own staff record through MockMvc requests and then reads the
 * in-memory store to see the effect. Linking to an existing staff member succeeds only when that
 * staff member belongs to the user's company and is not already linked. A successful link copies
 * the staff name onto the user. Adding a staff record creates it under the user's company and
 * links it. The page tests show that the chosen view depends on whether the user already has a
 * linked staff record.
 */
package cn.belrilia.web.controller.home;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class MyStaffInfoControllerTest extends WebTestSupport {

    /** 关联现有员工：登录用户改关联到该员工并取其姓名；已被关联的员工、别的企业的员工不能关联 */
    @Test
    void relateStaff() throws Exception {
        // This staff member belongs to company 2. addOwnStaff shows that user2 belongs to company
        // 1, so the relate lookup for user2 finds nothing and reports the staff member as
        // nonexistent.
        StaffInfo other = new StaffInfo();
        other.setCid(2L);
        other.setStaffName("赵六");
        MemoryStore.save(other);
        mvc.perform(post("/home/mystaffinfo/relate").cookie(login("user2")).param("relateStaffId", other.getId().toString()))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("该员工不存在，请重新选择!"));
        // A refused link must leave user 2's staffId untouched.
        assertThat(MemoryStore.get(SysUser.class, 2L).getStaffId()).isNull();
        // Staff 1 is already linked to another user, so the admin's attempt is rejected with the
        // already-linked message.
        mvc.perform(post("/home/mystaffinfo/relate").cookie(admin()).param("relateStaffId", "1"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("该员工已被关联，请重新选择!"));
        // After a successful link, the user's staffId points at staff 2 and the user's fullname is
        // overwritten with that staff member's name.
        mvc.perform(post("/home/mystaffinfo/relate").cookie(admin()).param("relateStaffId", "2")).andExpect(jsonPath("$.state").value("success"));
        SysUser admin = MemoryStore.get(SysUser.class, 1L);
        assertThat(admin.getStaffId()).isEqualTo(2L);
        assertThat(admin.getFullname()).isEqualTo("张三");
    }

    /** 新增个人员工信息：建员工（本企业）并关联到登录用户 */
    @Test
    void addOwnStaff() throws Exception {
        mvc.perform(post("/home/mystaffinfo").cookie(login("user2"))
                .param("staffBasicInfo.realName", "王五").param("staffBasicInfo.education", "本科")).andExpect(jsonPath("$.state").value("success"));
        // The new staff id is not returned in the response, so it is found through the staffId now
        // set on user 2.
        StaffInfo staff = MemoryStore.get(StaffInfo.class, MemoryStore.get(SysUser.class, 2L).getStaffId());
        assertThat(staff.getCid()).isEqualTo(1L);
        assertThat(staff.getStaffName()).isEqualTo("王五");
        assertThat(staff.getStaffBasicInfo().getEducation()).isEqualTo("本科");
    }

    /** 个人信息页：已关联员工时编辑，未关联时填写（带学历选项） */
    @Test
    void staffPages() throws Exception {
        // The path segment reaches the model unchanged as the string "true".
        mvc.perform(get("/home/mystaffinfo/true").cookie(admin())).andExpect(view().name("/home/mystaffinfo-list"))
                .andExpect(model().attribute("isThirdParty", "true"));
        mvc.perform(get("/home/myInfo").cookie(admin())).andExpect(view().name("/home/mystaffinfo"))
                .andExpect(model().attribute("staffInfo", hasProperty("staffName", is("管理员"))))
                .andExpect(model().attribute("educationParam", hasSize(4)));
        // A user who already has a linked staff record (the admin, staff 1) gets the edit view
        // with that record instead of a blank form.
        mvc.perform(get("/home/mystaffinfo/add").cookie(admin())).andExpect(view().name("/home/mystaffinfo-edit"))
                .andExpect(model().attribute("staffInfo", hasProperty("id", is(1L))));
        // An unlinked user gets the fill-in page with no staffInfo, but still receives the four
        // education options.
        mvc.perform(get("/home/mystaffinfo/add").cookie(login("user2"))).andExpect(view().name("/home/mystaffinfo"))
                .andExpect(model().attributeDoesNotExist("staffInfo")).andExpect(model().attribute("educationParam", hasSize(4)));
    }
}
