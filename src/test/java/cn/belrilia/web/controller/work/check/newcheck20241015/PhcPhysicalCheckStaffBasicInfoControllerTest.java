/*
 * Drives the physical-check staff pages through MockMvc as the admin: the index view, the list
 * JSON, a keyword filter and a second page. In the list, fields named as ids or codes (sptId,
 * jobCode, itemId) are expected to carry display names.
 */
package cn.belrilia.web.controller.work.check.newcheck20241015;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class PhcPhysicalCheckStaffBasicInfoControllerTest extends WebTestSupport {

    /** 体检人员及字典名称：危害因素、岗位、结论、疑似职业病、复查项目 */
    @Test
    void staffList() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/work/check/staff/newcheck20241015/index").cookie(admin)).andExpect(view().name("/work/check/newcheck20241015/staffList"));
        // Rows are read by index, so these checks depend on the order in which the seeded staff
        // come back. Row 1 has several hazards and review items, joined by commas with no spaces.
        mvc.perform(get("/work/check/staff/newcheck20241015/listData").cookie(admin))
                .andExpect(jsonPath("$.data[0].conclusionName").value("疑似职业病")).andExpect(jsonPath("$.data[0].contactHazardName").value("苯"))
                .andExpect(jsonPath("$.data[0].sptId").value("职业性苯中毒")).andExpect(jsonPath("$.data[0].jobCode").value("喷漆工"))
                .andExpect(jsonPath("$.data[1].itemId").value("血常规,肝功能复查")).andExpect(jsonPath("$.data[1].jobCode").value("调漆工"))
                .andExpect(jsonPath("$.data[1].contactHazardName").value("苯,噪声"));
        // The keyword 李 should narrow the list to a single record, checked through count rather
        // than row contents.
        mvc.perform(get("/work/check/staff/newcheck20241015/listData").cookie(admin).param("keyword", "李")).andExpect(jsonPath("$.count").value(1));
        // The zyjjzPage route renders the ysjjzList view; the names differ, so the test pins that
        // mapping.
        mvc.perform(get("/work/check/staff/newcheck20241015/zyjjzPage").cookie(admin)).andExpect(view().name("/work/check/newcheck20241015/ysjjzList"));
    }
}
