/*
 * Exercises the simple project endpoints with the admin cookie: save, the per-year list, the edit
 * page, delete, chart counts and the company check on edit. Fixture project 17140 (named 二期厂房) is
 * the shared record, and the last test reassigns it to company 2 in the store.
 */
package cn.belrilia.web.controller.work.thirdtime.simple;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class TsProjectSimpleControllerTest extends WebTestSupport {

    private static final String Q = "/work/thirdtime/tsproject/simple/";

    /** 简化版：新增、按年份列出、编辑页、删除；无名称保存失败 */
    @Test
    void simpleProjects() throws Exception {
        Cookie admin = admin();
        // A new project saves with status 1. The slash-separated projectTime gives year 2024,
        // which decides the yearly list it appears in.
        mvc.perform(post(Q + "save").cookie(admin).param("projectName", "锅炉房").param("projectTime", "2024/03/01")).andExpect(jsonPath("$.result.status").value(1));
        mvc.perform(post(Q + "indexlistData").cookie(admin).param("year", "2024")).andExpect(jsonPath("$.rows[*].projectName", contains("锅炉房")));
        mvc.perform(get(Q + "toAddOrEditPage").cookie(admin).param("action", "edit").param("id", "17140"))
                .andExpect(model().attribute("tsProjectSimple", hasProperty("projectName", is("二期厂房"))));
        mvc.perform(post(Q + "delThirdtime").cookie(admin).param("id", "17140")).andExpect(jsonPath("$.content").value("删除成功"));
        // 17140 no longer appears in the 2025 list after deletion.
        mvc.perform(post(Q + "indexlistData").cookie(admin).param("year", "2025")).andExpect(jsonPath("$.rows[*].id", not(hasItem(17140))));
        mvc.perform(post(Q + "save").cookie(admin)).andExpect(jsonPath("$.content").value("项目名称不能为空"));
    }

    /** 预评、控评按完成年份计数 */
    @Test
    void countsForChart() throws Exception {
        // Counts are keyed by evaluation type, then by year. At least one 预评 project in 2026 comes
        // from the fixtures.
        mvc.perform(get(Q + "getCountForVisualize").cookie(admin())).andExpect(jsonPath("$.result['预评']['2026']").value(greaterThanOrEqualTo(1)));
    }

    /** 他企业的简化版项目不能打开编辑 */
    @Test
    void otherCompanyProject() throws Exception {
        // Setting cid to 2 makes 17140 belong to another company, and the change stays in the
        // store. The edit page then hands back an object with a null id instead of the record.
        MemoryStore.get(TsProjectSimple.class, 17140L).setCid(2L);
        mvc.perform(get(Q + "toAddOrEditPage").cookie(admin()).param("id", "17140").param("action", "edit"))
                .andExpect(model().attribute("tsProjectSimple", hasProperty("id", nullValue())));
    }
}
