/*
 * Exercises the external check-plan push API: a plan is created or updated by its work number, and
 * result rows are then attached to it by the same number. Validation failures come back with fail
 * state and a message in content, checked one by one in importErrors.
 */
package cn.belrilia.web.controller.api;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.MediaType.APPLICATION_JSON;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.ExcelFiles;
import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class CheckPlanImportApiControllerTest extends WebTestSupport {

    /**
     * Shared plan body. Tests replace its organisation name to reach the unknown-organisation and
     * seeded-organisation paths, and comCode is the credit code of seeded company 1.
     */
    private static final String PLAN = "{\"checkWorkNo\":\"W1\",\"checkWorkName\":\"年度检测\",\"comCode\":\"91330100MA00000001\",\"checkDateBeginStr\":\"2024-03-01\","
            + "\"checkDateEndStr\":\"2024-03-02\",\"thirdOrgName\":\"检测所\",\"checkReportName\":\"报告\",\"giveReportDateStr\":\"2024-03-10\"}";

    /** 外部推送检测项目：按编号新增后再推送为更新；再推送其结果 */
    @Test
    void pushPlanThenResults() throws Exception {
        // The organisation named in PLAN must exist as a ThirdOrganization before import,
        // otherwise the organisation check fails.
        ThirdOrganization org = new ThirdOrganization();
        org.setName("检测所");
        org.setOrgType((byte) 1);
        MemoryStore.save(org);
        mvc.perform(post("/api/checkPlan/import").contentType(APPLICATION_JSON).content(PLAN)).andExpect(jsonPath("$.state").value("success"));
        // Pushing the same work number twice must leave one row, so the second push updates rather
        // than inserts.
        mvc.perform(post("/api/checkPlan/import").contentType(APPLICATION_JSON).content(PLAN)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.list(CheckPlan.class, c -> "W1".equals(c.getCheckWorkNo()))).singleElement()
                .satisfies(c -> assertThat(c.getCid()).isEqualTo(1L)).satisfies(c -> assertThat(c.getReportStatus()).isEqualTo(2));
        // Each row's cells are check point, item, value and an over-limit flag; a yes in the
        // fourth cell becomes isOver true.
        mvc.perform(post("/api/checkPlan/importResult").param("checkWorkNo", "W1").contentType(APPLICATION_JSON)
                .content("[{\"itemName\":\"噪声\",\"rows\":[{\"cells\":[\"车间\",\"噪声\",\"90\",\"是\"]}]}]")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(CheckResult.class)).filteredOn(r -> "车间".equals(r.getCheckPoint())).singleElement()
                .satisfies(r -> assertThat(r.getIsOver()).isTrue());
    }

    /** 必填项缺失、检测机构未知或文件地址为未允许的本机地址时失败；项目不存在时失败 */
    @Test
    void importErrors() throws Exception {
        // With an empty body the reported problem is the missing work number.
        mvc.perform(post("/api/checkPlan/import").contentType(APPLICATION_JSON).content("{}")).andExpect(jsonPath("$.content").value("checkWorkNo不能为空"));
        mvc.perform(post("/api/checkPlan/import").contentType(APPLICATION_JSON).content(PLAN.replace("检测所", "无此机构")))
                .andExpect(jsonPath("$.content").value("检测机构不存在"));
        mvc.perform(post("/api/checkPlan/importResult").param("checkWorkNo", "none").contentType(APPLICATION_JSON).content("[]"))
                .andExpect(jsonPath("$.content").value("检测项目不存在"));
        // The served file URL points at localhost. Switching it to the loopback IP makes the file
        // fetch refuse the host, and that message is passed back as content.
        String report = ExcelFiles.serve("report.pdf").replace("localhost", "127.0.0.1");
        mvc.perform(post("/api/checkPlan/import").contentType(APPLICATION_JSON).accept(APPLICATION_JSON)
                .content(PLAN.replace("检测所", "示例职业卫生检测有限公司").replace("}", ",\"checkReportFiles\":[{\"url\":\"" + report + "\",\"fileName\":\"报告.pdf\"}]}")))
                .andExpect(jsonPath("$.content").value("Unsupported URL host: 127.0.0.1"));
        // This test never saves that organisation, so it has to come from seed data; the import
        // creates plan W1 for the result call below.
        mvc.perform(post("/api/checkPlan/import").contentType(APPLICATION_JSON).content(PLAN.replace("检测所", "示例职业卫生检测有限公司")));
        // The plan exists, so the failure comes from the unknown item name, which is quoted in the
        // message.
        mvc.perform(post("/api/checkPlan/importResult").param("checkWorkNo", "W1").contentType(APPLICATION_JSON).content("[{\"itemName\":\"未知\"}]"))
                .andExpect(jsonPath("$.content").value("未知的检测项目：未知"));
    }
}
