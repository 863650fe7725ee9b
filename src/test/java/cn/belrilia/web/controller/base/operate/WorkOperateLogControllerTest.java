/*
 * Checks the operation-log controller for work 5900: the log page and its list, with the newest
 * entry first, and back reasons filtered by work module. The workModule request parameter is bound
 * to a byte in the model, which is why the matcher compares it with a byte cast.
 */
package cn.belrilia.web.controller.base.operate;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class WorkOperateLogControllerTest extends WebTestSupport {

    /** 监管工作的操作日志，新的在前 */
    @Test
    void log() throws Exception {
        mvc.perform(get("/base/operate/log/5900").cookie(admin())).andExpect(view().name("projectManage/operate/log")).andExpect(model().attribute("workId", 5900L));
        // The descending ids 5132, 5131, 5130 show newest-first order, and contains also proves
        // the list has no other entries.
        mvc.perform(post("/base/operate/log/listData/5900").cookie(admin())).andExpect(jsonPath("$.rows[*].id", contains(5132, 5131, 5130)));
    }

    /** 按模块的退回原因 */
    @Test
    void backReasons() throws Exception {
        mvc.perform(get("/base/operate/log/backReason/5900").cookie(admin()).param("workModule", "1")).andExpect(model().attribute("workModule", (byte) 1));
        mvc.perform(post("/base/operate/log/getPageList").cookie(admin()).param("workId", "5900").param("workModule", "1"))
                .andExpect(jsonPath("$.rows[*].backReason", contains("采样点位不全")));
        // Module 3 has no back reasons for this work, so the page answers with zero records rather
        // than with an error.
        mvc.perform(post("/base/operate/log/getPageList").cookie(admin()).param("workId", "5900").param("workModule", "3")).andExpect(jsonPath("$.records").value(0));
    }
}
