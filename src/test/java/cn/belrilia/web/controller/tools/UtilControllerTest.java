/*
 * Checks the harm-factor lookup for a work type under the admin cookie, expecting listed harm
 * names and sources for one id.
 */
package cn.belrilia.web.controller.tools;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class UtilControllerTest extends WebTestSupport {

    /** 工种接触的危害因素（本企业）；没有的工种为空 */
    @Test
    void harmsOfWork() throws Exception {
        mvc.perform(get("/util/harm/2").cookie(admin())).andExpect(jsonPath("$[*].harmName", hasItems("苯", "高温", "噪声")))
                .andExpect(jsonPath("$[*].source", hasItems("喷漆作业", "烘干房")));
        // An id with no rows is expected to return an empty JSON array rather than a missing body.
        mvc.perform(get("/util/harm/99").cookie(admin())).andExpect(jsonPath("$", empty()));
    }
}
