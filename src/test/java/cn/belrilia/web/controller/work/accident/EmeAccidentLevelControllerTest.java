/*
 * Adds an accident level, checks it is stamped with the admin's company 1 and listed after the two
 * existing levels, then deletes both existing levels in one request.
 */
package cn.belrilia.web.controller.work.accident;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class EmeAccidentLevelControllerTest extends WebTestSupport {

    /** 企业事故等级：新增后列出，删除后消失 */
    @Test
    void maintainLevels() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/work/accident/level/info").cookie(admin).param("name", "重大事故")).andExpect(jsonPath("$.result.cid").value(1));
        mvc.perform(get("/work/accident/level/list").cookie(admin)).andExpect(jsonPath("$[*].name", contains("一般事故", "较大事故", "重大事故")));
        // The path carries a comma-separated id list, so both existing levels go in one call,
        // leaving only the new level.
        mvc.perform(delete("/work/accident/level/del/14030,14031").cookie(admin)).andExpect(jsonPath("$.content").value("删除成功"));
        mvc.perform(get("/work/accident/level/list").cookie(admin)).andExpect(jsonPath("$[*].name", contains("重大事故")));
    }
}
