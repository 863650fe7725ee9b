/*
 * Exercises the staff health-and-safety tabs of the staff-info controller through MockMvc with an
 * admin cookie. hseTabs checks inform and training counts, monthly training records and work roles
 * for seeded staff 6001, after adding its own training rows to MemoryStore. workCheckData checks
 * which harm factors and result-collect types work role 2 has on a given date, and which view a
 * collect type opens.
 */
package cn.belrilia.web.controller.base.staff;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class StaffHseInfoControllerTest extends WebTestSupport {

    private static final String P = "/base/staff/staffInfo/";

    /** 告知次数、培训总次数（多于一页）、按月培训记录、任职岗位 */
    @Test
    void hseTabs() throws Exception {
        Cookie admin = admin();
        // Adds eleven training records for staff 6001 in company 1. The expected trainCount of 13
        // means these 11 plus 2 already stored, so the count must span more than a single page of
        // records.
        for (int i = 0; i < 11; i++) {
            StaffTrainInfo t = new StaffTrainInfo();
            t.setCid(1L);
            t.setStaffId(6001L);
            t.setStaffWorkroleName("喷漆工");
            MemoryStore.save(t);
        }
        // Only one inform record is expected for 6001.
        mvc.perform(get(P + "getStaffContractInformRecordPage").cookie(admin).param("staffId", "6001")).andExpect(model().attribute("informedCount", 1));
        mvc.perform(get(P + "getStaffTrainRecordPage").cookie(admin).param("staffId", "6001")).andExpect(model().attribute("trainCount", 13));
        // Training data is filtered by year and month, and this endpoint takes the lowercase
        // parameter staffid. The role name comes back with the department joined after a slash.
        mvc.perform(get(P + "getTrainInfoData").cookie(admin).param("staffid", "6001").param("year", "2023").param("month", "2"))
                .andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].staffWorkroleName").value("喷漆工/生产部"));
        mvc.perform(get(P + "getTrainInfoData").cookie(admin).param("staffid", "6001").param("year", "2024").param("month", "3"))
                .andExpect(jsonPath("$.rows[0].trainName").value("年度在岗培训"));
        // 6001's work-role list holds exactly workRoleId 2. With no staffId the list is empty, so
        // records is 0.
        mvc.perform(post(P + "getStaffWorkInfoList").cookie(admin).param("staffId", "6001")).andExpect(jsonPath("$.rows[*].workRoleId", contains(2)));
        mvc.perform(post(P + "getStaffWorkInfoList").cookie(admin)).andExpect(jsonPath("$.records").value(0));
        mvc.perform(get(P + "getStaffHealthExaminationRecordPage").cookie(admin).param("staffId", "6001")).andExpect(model().attribute("isActualize", "true"));
        mvc.perform(get(P + "getStaffDiseaseRecordPage").cookie(admin).param("staffId", "6001")).andExpect(view().name("base/staff/hseInfo/getStaffDiseaseRecordPage"));
    }

    /** 岗位在某日接触的危害因素（苯、矽尘、噪声、高温）与检测结果汇总类型；更早的日期没有危害因素 */
    @Test
    void workCheckData() throws Exception {
        Cookie admin = admin();
        // staffId arrives as a string but is expected back in the model as a Long, so the matcher
        // needs 6001L.
        mvc.perform(get(P + "getStaffWorkHarmCheckResult").cookie(admin).param("staffId", "6001")).andExpect(model().attribute("staffId", 6001L));
        // The date goes in the parameter named levleTime. On this date work 2 reports harm ids
        // containing the pair 8206,567 and exactly the four collect types listed, in any order.
        mvc.perform(get(P + "getWorkCheckData").cookie(admin).param("workId", "2").param("levleTime", "2024-12-31"))
                .andExpect(model().attribute("harmIds", containsString("8206,567")))
                .andExpect(model().attribute("collectTypes", containsInAnyOrder(ResultCollectTypeEnum.CHEMICAL, ResultCollectTypeEnum.DUST, ResultCollectTypeEnum.NOISE, ResultCollectTypeEnum.HIGH_TEMPERATURE)));
        // On an earlier date harmIds is either absent or lacks 8206, so exposure depends on the
        // date given.
        mvc.perform(get(P + "getWorkCheckData").cookie(admin).param("workId", "2").param("levleTime", "2019-12-31"))
                .andExpect(model().attribute("harmIds", anyOf(nullValue(), not(containsString("8206")))));
        // collectType 2 selects the dust view and puts the DUST enum in the model under rct.
        mvc.perform(get(P + "getEveryCollectTypeDataByStaffWork").cookie(admin).param("collectType", "2").param("workId", "2"))
                .andExpect(view().name("base/staff/harmFactor/staff/dust")).andExpect(model().attribute("rct", ResultCollectTypeEnum.DUST));
    }
}
