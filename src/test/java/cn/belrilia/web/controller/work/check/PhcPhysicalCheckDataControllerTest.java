/*
 * Tests the per-staff check data of a physical check. It covers selecting staff, saving results by
 * exam result, views, counts, recheck lists and deletion, as well as saving a stored result again
 * and browsing data by type. Saving examResult 4 also writes a PhcWorkUnexchange row, and
 * resaveStoredResult shows that repeated saves keep only one such row per staff and check. The
 * tests work against seeded check 11001 and its data.
 */
package cn.belrilia.web.controller.work.check;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchange;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class PhcPhysicalCheckDataControllerTest extends WebTestSupport {

    /** 选人加入体检、按结论录入结果（禁忌证列入待调岗）、查看、计数与删除 */
    @Test
    void personsAndResults() throws Exception {
        Cookie admin = admin();
        // The candidate list for check 11001 and type 2 offers staff not yet in it, and leaves out
        // the two seeded participants.
        mvc.perform(post("/work/check/data/selectStaff").cookie(admin).param("checkId", "11001").param("checkType", "2"))
                .andExpect(jsonPath("$[*].staffName", allOf(hasItems("管理员", "钱九"), not(hasItem("张三")), not(hasItem("李四")))));
        // staffIds is one comma-separated string that adds staff 1 and 2.
        mvc.perform(post("/work/check/data/staffs").cookie(admin).param("checkId", "11001").param("checkType", "2").param("staffIds", "1,2"))
                .andExpect(jsonPath("$.content").value("操作成功"));
        // The seeded staff list before the newly added admin. The second row's result names are
        // joined with commas.
        mvc.perform(post("/work/check/data/listData").cookie(admin).param("checkId", "11001"))
                .andExpect(jsonPath("$.rows[*].staffName", contains("张三", "李四", "管理员"))).andExpect(jsonPath("$.rows[1].examResults").value("职业禁忌证,复查"));
        // The admin is staff 1, and its new data row is found by its staff and check ids.
        String dataId = MemoryStore.findOne(PhcPhysicalCheckData.class, d -> Long.valueOf(1).equals(d.getStaffId()) && Long.valueOf(11001).equals(d.getCheckId())).getId().toString();
        // The files posted as resultReportFileIdArr come back joined into one comma-separated
        // reportFiles string.
        mvc.perform(post("/work/check/data/info").cookie(admin).param("id", dataId).param("examResult", "4").param("results[0].examResult", "4")
                .param("results[0].resultInfo", "高血压").param("resultReportFileIdArr", "5", "6")).andExpect(jsonPath("$.result.results[0].reportFiles").value("5,6"));
        // Saving examResult 4 for staff 1 adds exactly one PhcWorkUnexchange row for that staff.
        assertThat(MemoryStore.list(PhcWorkUnexchange.class, u -> Long.valueOf(1).equals(u.getStaffId()))).hasSize(1);
        // The view name carries the requested examResult, and the saved file ids are shown again.
        mvc.perform(get("/work/check/data/view").cookie(admin).param("id", dataId).param("examResult", "4"))
                .andExpect(view().name("work/check/dialog/check_result_4_view")).andExpect(model().attribute("resultReportFiles", "5,6"));
        // Without an id, the endpoint returns the entry form for examResult 2.
        mvc.perform(get("/work/check/data/info").cookie(admin).param("examResult", "2")).andExpect(view().name("work/check/dialog/check_result_2"));
        // Two staff in check 11001 now hold examResult 4: the admin just saved and one already
        // present.
        mvc.perform(get("/work/check/data/staff/checkStaffCount").cookie(admin).param("checkId", "11001").param("examResult", "4")).andExpect(content().string("2"));
        mvc.perform(post("/work/check/data/recheck/listData").cookie(admin).param("checkId", "11001")).andExpect(jsonPath("$.rows[*].staffName", contains("李四")));
        // The recheck page for check 11002 exposes exam results 4 and 2 in that order.
        mvc.perform(get("/work/check/data/staff").cookie(admin).param("id", "11002"))
                .andExpect(view().name("work/check/check_recheck_data")).andExpect(model().attribute("exams", contains((byte) 4, (byte) 2)));
        mvc.perform(get("/work/check/data/staff/info/exist").cookie(admin).param("checkId", "11001").param("staffId", "1")).andExpect(content().string("true"));
        // Deleting by check and staff id flips the exist check to false. The info endpoint then
        // returns no id.
        mvc.perform(delete("/work/check/data/del").cookie(admin).param("checkId", "11001").param("staffId", "1")).andExpect(jsonPath("$.content").value("删除成功"));
        mvc.perform(get("/work/check/data/staff/info/exist").cookie(admin).param("checkId", "11001").param("staffId", "1")).andExpect(content().string("false"));
        mvc.perform(get("/work/check/data/staff/info").cookie(admin).param("checkId", "11001").param("staffId", "1")).andExpect(jsonPath("$.id").doesNotExist());
    }

    /** 原样再存已有结论：结论 id 与处理信息保留，每人每次体检只一条待调岗 */
    @Test
    void resaveStoredResult() throws Exception {
        Cookie admin = admin();
        // dealInfo is first set on stored result 11002. The loop then saves that result twice
        // under the same id and expects both its id and its dealInfo to survive.
        mvc.perform(post("/work/check/data/result/info").cookie(admin).param("id", "11002").param("dealInfo", "已调离"));
        for (int i = 0; i < 2; i++) {
            mvc.perform(post("/work/check/data/info").cookie(admin).param("id", "11002").param("examResult", "4").param("results[0].id", "11002")
                    .param("results[0].examResult", "4").param("results[0].resultInfo", "血常规异常"))
                    .andExpect(jsonPath("$.result.results[?(@.examResult==4)].id", contains(11002))).andExpect(jsonPath("$.result.results[?(@.examResult==4)].dealInfo", contains("已调离")));
        }
        // After the two saves, staff 11001 still has just one PhcWorkUnexchange row for check
        // 11001.
        assertThat(MemoryStore.list(PhcWorkUnexchange.class, u -> Long.valueOf(11001).equals(u.getStaffId()) && Long.valueOf(11001).equals(u.getCheckId()))).hasSize(1);
    }

    /** 按类型浏览体检数据与单条结论 */
    @Test
    void typeData() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/work/check/data/type/data").cookie(admin).param("checkId", "11001")).andExpect(view().name("work/check/type/check_type_data2"));
        // examResult 3 narrows the data to one row, whose result name is suspected occupational
        // disease.
        mvc.perform(post("/work/check/data/type/data/list").cookie(admin).param("checkId", "11001").param("examResult", "3"))
                .andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].examResults").value("疑似职业病"));
        // The path variable is a result id, and the view exposes that result's resultInfo.
        mvc.perform(get("/work/check/data/type/data/result/11001").cookie(admin))
                .andExpect(model().attribute("resultInfo", hasProperty("resultInfo", is("白细胞减少"))));
    }
}
