package cn.belrilia.web.controller.work.hccheckplan;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class CheckStatisticControllerTest extends WebTestSupport {

    /** J12.17 各部门检测录入进度（填部门名）与本年检测完成率 */
    @Test
    void statistic() throws Exception {
        mvc.perform(post("/work/checkPlanStatistic/getHcCheckPlanCompletedDaliyData").cookie(admin()))
                .andExpect(jsonPath("$.rows[0].checkOrgName").value("生产部")).andExpect(jsonPath("$.rows[0].totalCount").value(2))
                .andExpect(jsonPath("$.rows[0].completedCount").value(1));
        mvc.perform(post("/work/checkPlanStatistic/getHcCheckPlanCompletedDaliyData").cookie(admin()).param("orgIds", "1")).andExpect(jsonPath("$.records").value(0));
        mvc.perform(post("/work/checkPlanStatistic/getHcCheckPlanCheckRate").cookie(admin()).param("year", "2026").param("checkType", "2"))
                .andExpect(jsonPath("$.totalCount").value(2)).andExpect(jsonPath("$.checkRate").value("50%"));
    }
}
