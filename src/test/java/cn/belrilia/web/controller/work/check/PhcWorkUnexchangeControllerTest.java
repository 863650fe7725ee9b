/*
 * Walks a pending post change for staff 11001: list it, show the current harms, register the move
 * to post 1, then mark the change finished. Registering the move rewrites the staff's
 * StaffWorkRole in MemoryStore, so the second step2 view shows the new post's harm and a finished
 * row.
 */
package cn.belrilia.web.controller.work.check;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchange;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class PhcWorkUnexchangeControllerTest extends WebTestSupport {

    /** 待调岗人员：当前岗位与危害因素，登记调岗（岗位随之改变），标记完成 */
    @Test
    void unexchange() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/work/check/unexchange/listData").cookie(admin).param("isFinish", "false")).andExpect(jsonPath("$.rows[*].staffName", contains("李四")));
        // Harm names come space-separated here, not comma-joined as in the recommendation lists.
        mvc.perform(get("/work/check/unexchange/step1").cookie(admin).param("staffId", "11001")).andExpect(model().attribute("harms", "苯 高温 矽尘 噪声"));
        // Before any move, the harm text for the target post is empty.
        mvc.perform(get("/work/check/unexchange/step2").cookie(admin).param("staffId", "11001").param("unexchangeId", "11001")).andExpect(model().attribute("changeWorkHarm", ""));
        mvc.perform(post("/work/check/unexchange/ok2").cookie(admin).param("id", "11001").param("changeWorkId", "1").param("changeRemark", "调至管理岗"))
                .andExpect(jsonPath("$.content").value("操作成功"));
        // ok2 also writes post 1 into the stored work role.
        assertThat(MemoryStore.get(StaffWorkRole.class, 11001L).getWorkRoleId()).isEqualTo(1L);
        // Shown again, step2 has the harm of post 1 and the row already finished, so ok2 closes it
        // as well.
        mvc.perform(get("/work/check/unexchange/step2").cookie(admin).param("staffId", "11001").param("unexchangeId", "11001"))
                .andExpect(model().attribute("changeWorkHarm", "苯")).andExpect(model().attribute("info", hasProperty("isFinish", is(true))));
        // The flag is reset so the bulk ok call can be checked on an open row.
        MemoryStore.get(PhcWorkUnexchange.class, 11001L).setIsFinish(false);
        mvc.perform(post("/work/check/unexchange/ok").cookie(admin).param("ids", "11001")).andExpect(jsonPath("$.content").value("操作成功"));
        // After ok, no unfinished rows remain.
        mvc.perform(post("/work/check/unexchange/listData").cookie(admin).param("isFinish", "false")).andExpect(jsonPath("$.records").value(0));
    }
}
