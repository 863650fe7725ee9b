/*
 * Covers the audit-workflow controller for simple projects: JSON saves keyed by editType, listing,
 * detail redirect, supervision return, deletion, termination, the new-company guide link and
 * maintenance endpoints. Status transitions are checked by reading byte status codes from
 * MemoryStore on fixture projects 17140 and 17141, of which 17141 starts under review. Steps
 * depend on order. The return of 17141 must come before its status check and termination attempt,
 * and the first delete of 17140 must come before the second.
 */
package cn.belrilia.web.controller.work.thirdtime.v3221;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class ThreeTimeControllerTest extends WebTestSupport {

    private static final String R = "/work/threeTime/";

    /** 保存草稿、进行中列表、审核中的详情转到查看页、监管退回、删除、终止不可用 */
    @Test
    void auditProjects() throws Exception {
        Cookie admin = admin();
        // editType 1 stores a draft without the submit checks, and the result has status 1.
        mvc.perform(post(R + "saveInfo").cookie(admin).contentType(MediaType.APPLICATION_JSON)
                .content("{\"editType\":1,\"projectName\":\"涂装线\",\"projectTime\":\"2026-05-01 00:00:00\",\"isComplete\":false,\"isMissingItem\":false}"))
                .andExpect(jsonPath("$.content").value("操作成功")).andExpect(jsonPath("$.result.status").value(1));
        // The list filters by finish flag and keyword and answers with a data array rather than
        // rows.
        mvc.perform(get(R + "listData").cookie(admin).param("finish", "false").param("keyword", "涂装")).andExpect(jsonPath("$.data[*].projectName", contains("涂装线")));
        // For a project under review, detail redirects to the view page with the id first and more
        // query parameters after '&', so only the prefix is compared.
        mvc.perform(get(R + "detail").cookie(admin).param("id", "17141")).andExpect(r -> assertThat(r.getResponse().getRedirectedUrl()).startsWith("/work/threeTime/view?id=17141&"));
        mvc.perform(post(R + "superviseBack").cookie(admin).param("id", "17141")).andExpect(jsonPath("$.content").value("操作成功"));
        // 17140 is not under review, so the return is refused with a message.
        mvc.perform(post(R + "superviseBack").cookie(admin).param("id", "17140")).andExpect(jsonPath("$.content").value("只能退回审核中的项目"));
        // After the return above, 17141 holds status 5.
        assertThat(MemoryStore.get(TsProjectSimple.class, 17141L).getStatus()).isEqualTo((byte) 5);
        mvc.perform(post(R + "del").cookie(admin).param("id", "17140")).andExpect(jsonPath("$.content").value("删除成功"));
        // A second delete of the same id finds nothing.
        mvc.perform(post(R + "del").cookie(admin).param("id", "17140")).andExpect(jsonPath("$.content").value("id不存在"));
        // In its returned state 17141 cannot be terminated.
        mvc.perform(post(R + "closed").cookie(admin).param("id", "17141")).andExpect(jsonPath("$.content").value("项目不能终止"));
    }

    /** 提交校验：缺名称、2023-07-01 后立项选“未开展”、未竣工缺承诺书 */
    @Test
    void submitChecks() throws Exception {
        Cookie admin = admin();
        // editType 2 runs the submit checks. Each case below adds fields to the shared base so
        // that it gets past the earlier checks and reaches the next one.
        String base = "\"editType\":2,\"isComplete\":false,\"isMissingItem\":false";
        mvc.perform(post(R + "saveInfo").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{" + base + "}")).andExpect(jsonPath("$.content").value("项目名称不能为空"));
        // A projectTime after 2023-07-01 combined with evalState 1 is rejected; commitment is
        // supplied so that the commitment check is not what fails.
        mvc.perform(post(R + "saveInfo").cookie(admin).contentType(MediaType.APPLICATION_JSON)
                .content("{" + base + ",\"projectName\":\"a\",\"projectTime\":\"2026-01-01 00:00:00\",\"evalState\":1,\"commitment\":5}"))
                .andExpect(jsonPath("$.content").value("项目立项在2023年7月1日以后，三同时就不允许选“未开展”"));
        // With isComplete false and no commitment, the save asks for the commitment letter.
        mvc.perform(post(R + "saveInfo").cookie(admin).contentType(MediaType.APPLICATION_JSON)
                .content("{" + base + ",\"projectName\":\"a\",\"projectTime\":\"2026-01-01 00:00:00\"}")).andExpect(jsonPath("$.content").value("未竣工验收项目需上传承诺书"));
    }

    /** 关联到新建企业引导、重复关联失败、取消、提交转为审核中 */
    @Test
    void newCompanyGuide() throws Exception {
        Cookie admin = admin();
        mvc.perform(post(R + "mergeNewCompanyGuideTsProject").cookie(admin).param("projectId", "17140")).andExpect(jsonPath("$.state").value("success"));
        // A second link is refused while a project is already linked, even for a different project
        // id.
        mvc.perform(post(R + "mergeNewCompanyGuideTsProject").cookie(admin).param("projectId", "17141")).andExpect(jsonPath("$.content").value("已关联三同时项目"));
        mvc.perform(post(R + "cancelNewCompanyGuideTsProject").cookie(admin).param("projectId", "17140")).andExpect(jsonPath("$.state").value("success"));
        // Submitting the linked project moves it to status 2, checked below.
        mvc.perform(post(R + "submitNewCompanyGuideTsProject").cookie(admin).param("projectId", "17140")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(TsProjectSimple.class, 17140L).getStatus()).isEqualTo((byte) 2);
    }

    /** 维护：往年未完成项目转年度更新，同步统计时间，重置清空 */
    @Test
    void maintenance() throws Exception {
        Cookie admin = admin();
        // The test endpoint turns unfinished projects from past years into annual updates, leaving
        // 17140 at status 7.
        mvc.perform(get(R + "test").cookie(admin)).andExpect(content().string("success"));
        assertThat(MemoryStore.get(TsProjectSimple.class, 17140L).getStatus()).isEqualTo((byte) 7);
        // conFinishTime1 is given a value so that syncData has something to carry into
        // conFinishTime, checked below.
        MemoryStore.get(TsProjectSimple.class, 17141L).setConFinishTime1(new java.util.Date());
        mvc.perform(get(R + "syncData").cookie(admin)).andExpect(content().string("suceess"));
        assertThat(MemoryStore.get(TsProjectSimple.class, 17141L).getConFinishTime()).isNotNull();
        // After resetTsProject no simple project of company 1 is left in the store.
        mvc.perform(get(R + "resetTsProject").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.list(TsProjectSimple.class, p -> p.getCid() == 1L)).isEmpty();
    }
}
