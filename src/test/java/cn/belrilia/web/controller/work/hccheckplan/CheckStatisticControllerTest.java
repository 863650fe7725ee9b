/*
 * Checks the check-statistic endpoints against numbers the test computes from MemoryStore, so the
 * expected values follow whatever check plans the store holds.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;

import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import java.util.List;
import org.junit.jupiter.api.Test;

class CheckStatisticControllerTest extends WebTestSupport {

    /** 各部门检测录入进度（填部门名）与本年检测完成率 */
    @Test
    void statistic() throws Exception {
        // Department 2's plans are those with deptId 2 whose isValid is not FALSE, so a null
        // isValid counts as valid. done counts the plans whose editStatus equals 2.
        List<CheckPlan> org2 = MemoryStore.list(CheckPlan.class, c -> Long.valueOf(2).equals(c.getDeptId()) && !Boolean.FALSE.equals(c.getIsValid()));
        int done = (int) org2.stream().filter(c -> Integer.valueOf(2).equals(c.getEditStatus())).count();
        assertThat(org2).extracting(CheckPlan::getId).contains(12101L, 12102L);
        // The JSONPath filter picks the row for org 2 and compares its name, total count and
        // completed count with the values derived above.
        mvc.perform(post("/work/checkPlanStatistic/getHcCheckPlanCompletedDaliyData").cookie(admin()))
                .andExpect(jsonPath("$.rows[?(@.checkOrgId == 2)].checkOrgName", contains("生产部"))).andExpect(jsonPath("$.rows[?(@.checkOrgId == 2)].totalCount", contains(org2.size())))
                .andExpect(jsonPath("$.rows[?(@.checkOrgId == 2)].completedCount", contains(done)));
        // Passing orgIds 2 narrows the result to exactly one row, the one for org 2.
        mvc.perform(post("/work/checkPlanStatistic/getHcCheckPlanCompletedDaliyData").cookie(admin()).param("orgIds", "2"))
                .andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].checkOrgId").value(2));
        // For checkType 2 in the given year, two plans are counted and the rate comes back as the
        // text "50%", so one of the two counts as checked.
        mvc.perform(post("/work/checkPlanStatistic/getHcCheckPlanCheckRate").cookie(admin()).param("year", "2026").param("checkType", "2"))
                .andExpect(jsonPath("$.totalCount").value(2)).andExpect(jsonPath("$.checkRate").value("50%"));
    }
}
