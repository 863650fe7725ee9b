/*
 * Checks the exposure-limit lookup pages under an admin session: the chemical list ranks the
 * company's recorded factors first, lookup by type filters on the type field, and each dialog puts
 * its fixed limit data into the model.
 */
package cn.belrilia.web.controller.apptool;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import java.util.List;
import org.junit.jupiter.api.Test;

class HarmFactorLimitValueQueryControllerTest extends WebTestSupport {

    /** 接触限值：企业已记录的因素排前（按 blendName），物理因素列表与各限值表 */
    @Test
    void limits() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/appTool/limitValue/index").cookie(admin)).andExpect(view().name("/apptool/limitValue"));
        mvc.perform(get("/appTool/limitValue/other").cookie(admin)).andExpect(view().name("/apptool/otherLimitValue"));
        // Fifty rows per page, so both factors land in one response and their positions can be
        // compared.
        String json = mvc.perform(post("/appTool/limitValue/listData").cookie(admin).param("harmType", "化学因素").param("rows", "50"))
                .andReturn().getResponse().getContentAsString();
        List<String> names = JsonPath.read(json, "$.rows[*].blendName");
        // indexOf returns -1 when a name is missing, so the first bound also proves toluene is
        // present before it is ranked ahead of carbon monoxide.
        assertThat(names.indexOf("甲苯")).isGreaterThanOrEqualTo(0).isLessThan(names.indexOf("一氧化碳"));
        // Both names must be present, and every returned factor carries the requested type.
        mvc.perform(post("/appTool/limitValue/getFactorByType").cookie(admin).param("type", "化学因素"))
                .andExpect(jsonPath("$.result[*].blendName", hasItems("甲苯", "一氧化碳")))
                .andExpect(jsonPath("$.result[*].type", everyItem(is("化学因素"))));
        // The noise dialog model exposes an 8-hour level of 85.
        mvc.perform(get("/appTool/limitValue/noiseDialog").cookie(admin)).andExpect(model().attribute("noise", hasProperty("lex8h", is(85))));
        // High-frequency limits come in this order, 50 then 25, both as strings.
        mvc.perform(get("/appTool/limitValue/highFreqDialog").cookie(admin)).andExpect(view().name("/apptool/limit_dialog/highFreq"))
                .andExpect(model().attribute("list", contains(hasProperty("limitValue", is("50")), hasProperty("limitValue", is("25")))));
        mvc.perform(get("/appTool/limitValue/isNull").cookie(admin)).andExpect(view().name("/apptool/limit_dialog/isNull"));
    }
}
