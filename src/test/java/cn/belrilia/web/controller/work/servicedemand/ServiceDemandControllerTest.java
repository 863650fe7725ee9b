/*
 * Drives the service-demand endpoints through MockMvc as the admin user and checks JSON replies,
 * view names and model attributes. Inside each test, later requests read what earlier ones stored.
 * The edit, take-down and delete of demand 17111 are only proven by the view and list calls that
 * follow them, so the order of calls must be kept.
 */
package cn.belrilia.web.controller.work.servicedemand;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class ServiceDemandControllerTest extends WebTestSupport {

    /**
     * Endpoint names are appended straight onto this prefix, so it has to keep its trailing slash.
     */
    private static final String S = "/work/servicedemand/";

    /** 发布检测需求、修改、下架、删除，各自的回复 */
    @Test
    void publishEditOffShelfDelete() throws Exception {
        Cookie admin = admin();
        mvc.perform(post(S + "addHarmInspectServiceDemand").cookie(admin).param("title", "噪声检测").param("pointNum", "3").param("locationAreaId", "330102000000"))
                .andExpect(jsonPath("$.content").value("新增成功！"));
        // contains checks both titles and their order, so the newly added demand must be listed
        // ahead of the older one.
        mvc.perform(post(S + "listInspectData").cookie(admin).param("state", "1")).andExpect(jsonPath("$.rows[*].title", contains("噪声检测", "2026年定期检测")));
        mvc.perform(post(S + "editHarmInspectServiceDemand").cookie(admin).param("id", "17111").param("pointNum", "20")).andExpect(jsonPath("$.content").value("修改成功！"));
        // type 2 is the kind that the view below maps to the inspection page.
        mvc.perform(post(S + "offShelvesServiceDemand").cookie(admin).param("id", "17111").param("type", "2")).andExpect(jsonPath("$.content").value("下架成功！"));
        // The view checks both earlier steps at once: pointNum 20 comes from the edit and state 2
        // from the take-down. The "am" attribute carries the resolved location area.
        mvc.perform(post(S + "viewServiceDemand").cookie(admin).param("id", "17111").param("type", "2")).andExpect(view().name("work/servicedemand/viewInspect"))
                .andExpect(model().attribute("vo", allOf(hasProperty("pointNum", is(20)), hasProperty("state", is((byte) 2))))).andExpect(model().attribute("am", hasProperty("name", is("上城区"))));
        mvc.perform(post(S + "deleteServiceDemand").cookie(admin).param("id", "17111").param("type", "2")).andExpect(jsonPath("$.content").value("删除成功！"));
        // With no state filter, one record is left after the delete.
        mvc.perform(post(S + "listInspectData").cookie(admin)).andExpect(jsonPath("$.records").value(1));
    }

    /** 无标题发布、修改不存在的需求时失败 */
    @Test
    void demandErrors() throws Exception {
        Cookie admin = admin();
        // Sent as an Ajax request, and the failure is read as JSON with state "fail" and a
        // title-required message.
        mvc.perform(post(S + "addHealthCheckServiceDemand").cookie(admin).header("X-Requested-With", "XMLHttpRequest"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content", containsString("需求标题不能为空")));
        // No evaluate-work demand with id 1 is expected to exist.
        mvc.perform(post(S + "editEvaluateWorkServiceDemand").cookie(admin).header("X-Requested-With", "XMLHttpRequest").param("id", "1"))
                .andExpect(jsonPath("$.content", containsString("需求不存在")));
    }

    /** 年份范围与某年各类需求的统计 */
    @Test
    void summary() throws Exception {
        Cookie admin = admin();
        // The year range is expected in ascending order.
        mvc.perform(post(S + "summaryPage").cookie(admin)).andExpect(model().attribute("years", contains(2025, 2026)));
        // Each kind of demand gets its own stat map keyed by "total" and "offShelves". The
        // education kind has no demands in 2026.
        mvc.perform(post(S + "serviceDemandStatPage").cookie(admin).param("year", "2026"))
                .andExpect(model().attribute("evaluateStat", allOf(hasEntry("total", 1), hasEntry("offShelves", 1))))
                .andExpect(model().attribute("educationStat", hasEntry("total", 0)));
    }

    /** 需求大厅：发布中的需求每行 4 个，可按类型过滤，查看带地点全称 */
    @Test
    void hall() throws Exception {
        Cookie admin = admin();
        // Per the hall rule of four per row, three published demands fit in one row, so lists
        // holds a single entry.
        mvc.perform(post(S + "viewServiceDemandContent").cookie(admin).param("num", "5")).andExpect(model().attribute("size", 3))
                .andExpect(model().attribute("lists", hasSize(1)));
        // Filtering by type 3 leaves one demand.
        mvc.perform(post(S + "viewServiceDemandContent").cookie(admin).param("num", "5").param("type", "3")).andExpect(model().attribute("size", 1));
        // endsWith pins only the street part, so whatever area names are prefixed to the full
        // place name may vary.
        mvc.perform(post(S + "viewServiceDemandById").cookie(admin).param("id", "17110").param("type", "1"))
                .andExpect(model().attribute("vo", hasProperty("locationName", endsWith("上城区中山路1号"))));
    }
}
