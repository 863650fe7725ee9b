/*
 * Fetches rich text by id without a login cookie, and expects the stored HTML for an existing id
 * and no result for an unknown one.
 */
package cn.belrilia.web.controller.information;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class BigTextControllerTest extends WebTestSupport {

    /** 公开按 id 取富文本；不存在时无结果 */
    @Test
    void richText() throws Exception {
        mvc.perform(get("/bigText/get").param("id", "4132")).andExpect(jsonPath("$.result.content").value("<p>噪声作业人员应佩戴耳塞或耳罩，并定期进行听力检查。</p>"));
        mvc.perform(get("/bigText/get").param("id", "4999")).andExpect(jsonPath("$.result").doesNotExist());
    }
}
