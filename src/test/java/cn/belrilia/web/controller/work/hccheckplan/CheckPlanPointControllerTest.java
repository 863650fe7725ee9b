/*
 * Tests the per-point view of check results. The select page binds checkId into the model as a
 * Long, and points.json groups plan 12101's results by check point, joining each point's factor
 * names and filtering points by searchKey.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class CheckPlanPointControllerTest extends WebTestSupport {

    /** 按检测点分组列出检测的结果，可按关键字筛选 */
    @Test
    void points() throws Exception {
        mvc.perform(get("/work/checkPlanPoint/selectPoints").cookie(admin()).param("checkId", "12101")).andExpect(model().attribute("checkId", 12101L));
        // Points come back in a fixed order; the first, 冲压车间, has only 噪声.
        mvc.perform(post("/work/checkPlanPoint/points.json").cookie(admin()).param("checkId", "12101"))
                .andExpect(jsonPath("$.rows[*].checkPoint", contains("冲压车间", "喷涂车间"))).andExpect(jsonPath("$.rows[0].factorNames").value("噪声"));
        // searchKey narrows the list to points whose name contains the key.
        mvc.perform(post("/work/checkPlanPoint/points.json").cookie(admin()).param("checkId", "12101").param("searchKey", "喷涂"))
                .andExpect(jsonPath("$.rows[*].checkPoint", contains("喷涂车间")));
    }
}
