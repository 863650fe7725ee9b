package cn.belrilia.web.controller.wqxx;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class WqxxIntegralControllerTest extends WebTestSupport {

    /** 学习档案按人汇总次数与积分，个人信息与学习记录（新的在前） */
    @Test
    void studyArchives() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/crop/wqxx/integral/staffStudyArchivesPage").cookie(admin)).andExpect(view().name("base/staff/onlineknowledgepopulStyleListPage"));
        mvc.perform(get("/crop/wqxx/integral/getStaffStudyPageData").cookie(admin))
                .andExpect(jsonPath("$.count").value(2)).andExpect(jsonPath("$.data[?(@.userId == 1)].integral", contains(8)))
                .andExpect(jsonPath("$.data[?(@.userId == 1)].studyNum", contains(2)));
        mvc.perform(get("/crop/wqxx/integral/staffStudyDetailsPage").cookie(admin).param("userId", "1")).andExpect(model().attribute("userId", 1L));
        mvc.perform(get("/crop/wqxx/integral/getStaffInfo").cookie(admin).param("userId", "21510"))
                .andExpect(jsonPath("$.result.staffName").value("王五")).andExpect(jsonPath("$.result.totalIntegral").value(5));
        mvc.perform(get("/crop/wqxx/integral/getStaffStudyDetails").cookie(admin).param("userId", "1"))
                .andExpect(jsonPath("$.data[*].courseName", contains("噪声危害与听力保护", "粉尘危害与防护")));
        mvc.perform(get("/crop/wqxx/integral/getStaffStudyDetails").cookie(admin)).andExpect(jsonPath("$.count").value(0));
    }
}
