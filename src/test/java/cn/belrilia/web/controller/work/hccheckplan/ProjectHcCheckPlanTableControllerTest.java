/*
 * Integration test for the check-plan result tables, run through MockMvc with an admin cookie. It
 * saves one CheckResult to the in-memory store, then calls the four per-item list endpoints and
 * the ionizing result view. Where that row shows up depends on its plan id, item id, device type
 * and row number, together with rows the store already holds for plan 12101.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class ProjectHcCheckPlanTableControllerTest extends WebTestSupport {

    /** 按检测项目分页检测结果（电离辐射分射线装置与含源装置）；查看一行的射线装置结果 */
    @Test
    void resultTables() throws Exception {
        // The row belongs to plan 12101 with device type 1, so it should appear in the ionizing
        // list and not in the source-device list, which must report zero records.
        CheckResult ray = new CheckResult();
        ray.setCheckPlanId(12101L);
        ray.setItemId(10);
        ray.setDeviceType(1);
        ray.setRowNum(12901L);
        ray.setCheckPoint("探伤室");
        MemoryStore.save(ray);
        String t = "/projectManage/projectHcCheckPlan/table/";
        // The expected check point is not the seeded one, so noise rows for plan 12101 must
        // already be in the store.
        mvc.perform(post(t + "noiseListData").cookie(admin()).param("checkId", "12101")).andExpect(jsonPath("$.rows[*].checkPoint", contains("冲压车间")));
        // The rows parameter sets the page size to one, and the records field in the response must
        // still read 1.
        mvc.perform(post(t + "chemicalListData").cookie(admin()).param("checkId", "12101").param("rows", "1")).andExpect(jsonPath("$.records").value(1));
        mvc.perform(post(t + "ionizingradiationListData").cookie(admin()).param("checkId", "12101")).andExpect(jsonPath("$.rows[*].checkPoint", contains("探伤室")));
        mvc.perform(post(t + "ionizingradiationSourceListData").cookie(admin()).param("checkId", "12101")).andExpect(jsonPath("$.records").value(0));
        // The dataId matches the seeded row number, and type 1 selects the ray-device result view,
        // whose model list must hold one entry.
        mvc.perform(get("/projectManage/projectHcCheckPlan/ionizing/result/view").cookie(admin()).param("dataId", "12901").param("type", "1"))
                .andExpect(view().name("/work/hccheckplan/rayDeviceCheckResut")).andExpect(model().attribute("list", org.hamcrest.Matchers.hasSize(1)));
    }
}
