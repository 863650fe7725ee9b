/*
 * Exercises the personal dose-monitoring endpoints as the admin: the yearly count on the page
 * model, the batch list, the detail of one batch, and the query by person, including its failure
 * when the person parameter is absent.
 */
package cn.belrilia.web.controller.work.dosemonitor;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class DoseMonitorControllerTest extends WebTestSupport {

    /** 个人剂量：今年受检人数、批次、明细（参数 doseMonitroId）、按人查询；无人员参数时失败 */
    @Test
    void doseResults() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/dosemonitor/doseMonitorPage").cookie(admin)).andExpect(model().attribute("countCurrYearDoseMonitor", 2L));
        mvc.perform(post("/dosemonitor/pageDataDoseMonitor").cookie(admin).param("searchName", "辐射"))
                .andExpect(jsonPath("$.result.rows[0].personNum").value(2));
        // The detail reads the parameter doseMonitroId. Batch 17070 filtered by the name 张 should
        // give exactly one row, with dose 0.12.
        mvc.perform(post("/dosemonitor/pageDataDoseMonitorDetail").cookie(admin).param("doseMonitroId", "17070").param("searchName", "张"))
                .andExpect(jsonPath("$.result.rows[*].dose", contains(0.12)));
        // Sending doseMonitorId instead selects no batch and is expected to give zero records, so
        // only doseMonitroId picks the batch.
        mvc.perform(post("/dosemonitor/pageDataDoseMonitorDetail").cookie(admin).param("doseMonitorId", "17070")).andExpect(jsonPath("$.result.records").value(0));
        mvc.perform(post("/dosemonitor/pageDataDoseMonitorDataByIdCard").cookie(admin).param("staffId", "1")).andExpect(jsonPath("$.rows[*].personName", contains("管理员")));
        // With the XMLHttpRequest header, the missing-parameter failure comes back as JSON whose
        // content reports the empty required parameter.
        mvc.perform(post("/dosemonitor/pageDataDoseMonitorDataByIdCard").cookie(admin).header("X-Requested-With", "XMLHttpRequest"))
                .andExpect(jsonPath("$.content", containsString("必传参数为空")));
    }
}
