/*
 * Checks the operate-log page for work 5901 and its list data. Entries come newest first, and a
 * work id with no logs gives zero records.
 */
package cn.belrilia.web.controller.work.operate;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class CompanyWorkOperateLogControllerTest extends WebTestSupport {

    /** 企业工作的操作日志，新的在前 */
    @Test
    void log() throws Exception {
        mvc.perform(get("/work/operate/log/5901").cookie(admin())).andExpect(view().name("work/operate/log"));
        // contains is order-sensitive, so the completion entry must come before the creation
        // entry.
        mvc.perform(post("/work/operate/log/listData/5901").cookie(admin())).andExpect(jsonPath("$.rows[*].content", contains("完成体检计划", "新建体检计划")));
        mvc.perform(post("/work/operate/log/listData/5900").cookie(admin())).andExpect(jsonPath("$.records").value(0));
    }
}
