/*
 * Checks the approval-history list in the layui table format, where code 0, a total count and a
 * data array make up the response, first unpaged and then paged.
 */
package cn.belrilia.web.controller.work;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class KeyFactoryHistoryControllerTest extends WebTestSupport {

    /** 重点厂家业务记录的审批历史（layui 分页） */
    @Test
    void history() throws Exception {
        mvc.perform(get("/work/keyFactory/history/listData").cookie(admin()).param("businessId", "5902"))
                .andExpect(jsonPath("$.code").value(0)).andExpect(jsonPath("$.count").value(2)).andExpect(jsonPath("$.data[*].opinion", contains("资料不全，补充后再报", "同意")));
        // With page 2 and limit 1 exactly one row is expected, since contains matches the whole
        // list, and that row's approval status must be 2.
        mvc.perform(get("/work/keyFactory/history/listData").cookie(admin()).param("businessId", "5902").param("page", "2").param("limit", "1"))
                .andExpect(jsonPath("$.data[*].approvalStatus", contains(2)));
    }
}
