/*
 * Checks maintenance counts per department and per device over a month range given as yyyy-MM
 * strings, with results under list.
 */
package cn.belrilia.web.controller.base.device.maint;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class DeviceMaintenanceCountControllerTest extends WebTestSupport {

    /** 按部门、按设备统计月份范围内的维护次数（结束月算到月末） */
    @Test
    void counts() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/device/maint/count/index").cookie(admin)).andExpect(view().name("base/device/maintenance/dept_count"));
        mvc.perform(get("/device/maint/count/deviceCount").cookie(admin)).andExpect(view().name("base/device/maintenance/device_count"));
        // Departments 1 and 2 hold 2 and 1 devices; in February 2026 department 1 has one
        // maintenance and department 2 none.
        mvc.perform(post("/device/maint/count/deptCountListData").cookie(admin).param("deptIds", "1,2").param("startDate", "2026-02").param("endDate", "2026-02"))
                .andExpect(jsonPath("$.list[*].deptName", contains("总经理办公室", "生产部"))).andExpect(jsonPath("$.list[*].deviceNum", contains(2, 1)))
                .andExpect(jsonPath("$.list[*].maintainNum", contains(1, 0)));
        // January 2026 alone gives department 1 zero, so its February maintenance falls outside
        // that range.
        mvc.perform(post("/device/maint/count/deptCountListData").cookie(admin).param("deptIds", "1").param("startDate", "2026-01").param("endDate", "2026-01"))
                .andExpect(jsonPath("$.list[*].maintainNum", contains(0)));
        // For department 1 from January to March, 通风柜 has one maintenance and 隔声罩 none; the
        // 2026-03 end is counted through the end of March.
        mvc.perform(post("/device/maint/count/deviceCountListData").cookie(admin).param("deptId", "1").param("startDate", "2026-01").param("endDate", "2026-03"))
                .andExpect(jsonPath("$.list[*].deviceName", contains("通风柜", "隔声罩"))).andExpect(jsonPath("$.list[*].maintainNum", contains(1, 0)));
        // deviceName matches by substring: 除尘 finds the device numbered CC-01 with no department
        // filter.
        mvc.perform(post("/device/maint/count/deviceCountListData").cookie(admin).param("deviceName", "除尘").param("startDate", "2026-01").param("endDate", "2026-03"))
                .andExpect(jsonPath("$.list[*].deviceNo", contains("CC-01")));
    }
}
