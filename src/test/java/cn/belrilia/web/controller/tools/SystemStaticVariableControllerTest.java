/*
 * Checks that the response-state endpoint, called with the admin cookie, lists exactly five state
 * strings in a fixed order.
 */
package cn.belrilia.web.controller.tools;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class SystemStaticVariableControllerTest extends WebTestSupport {

    /** 响应状态常量 */
    @Test
    void responseStates() throws Exception {
        mvc.perform(get("/toole/staticVariable/responseState").cookie(admin()))
                .andExpect(jsonPath("$", contains("success", "fail", "warning", "validate_fail", "UNAUTHORIZED")));
    }
}
