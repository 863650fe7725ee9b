/*
 * Checks the application tool pages under an admin session: the warning-sign lookup for chosen
 * harm factors, and the noise calculator, whose JSON carries the equivalent level and a verdict.
 */
package cn.belrilia.web.controller.apptool;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class ApplicationToolControllerTest extends WebTestSupport {

    /** 应用工具首页 */
    @Test
    void index() throws Exception {
        mvc.perform(get("/applicationtool/index").cookie(admin())).andExpect(status().isOk()).andExpect(view().name("/apptool/index"));
    }

    /** 选定危害因素的警示标识：只取公共内容，图片号为 id-111（两位），大于 25 的不要 */
    @Test
    void warningSigns() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/applicationtool/wmbaseQuery").cookie(admin)).andExpect(view().name("apptool/wmbaseQuery"));
        // The two harm ids map to exactly these four sign pictures, in any order, each once.
        mvc.perform(get("/applicationtool/getWmbaseExample").cookie(admin).param("harmIds", "8206,21010"))
                .andExpect(view().name("apptool/wmbaseImag"))
                .andExpect(model().attribute("wmList", org.hamcrest.Matchers.containsInAnyOrder(
                        org.hamcrest.Matchers.hasProperty("picUrl", org.hamcrest.Matchers.is("B01_注意防尘.png")),
                        org.hamcrest.Matchers.hasProperty("picUrl", org.hamcrest.Matchers.is("B02_戴防尘口罩.png")),
                        org.hamcrest.Matchers.hasProperty("picUrl", org.hamcrest.Matchers.is("B14_注意通风.png")),
                        org.hamcrest.Matchers.hasProperty("picUrl", org.hamcrest.Matchers.is("B05_当心中毒.png")))));
    }

    /** 噪声计算器：4h 90 dB(A) + 4h 80 dB(A) 的 8h 等效声级；输入不全时给出提示 */
    @Test
    void noiseCalculator() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/applicationtool/noisecalcu").cookie(admin)).andExpect(view().name("apptool/noisecalcu"));
        // Energy averaging gives 10·log10((4·10^9 + 4·10^8)/8) = 10·log10(5.5·10^8) ≈ 87.4,
        // reported with one decimal and judged over the limit.
        mvc.perform(get("/applicationtool/getNoiseCalcu").cookie(admin).param("levels", "90,80").param("hours", "4,4"))
                .andExpect(jsonPath("$.result.lex8h").value(87.4)).andExpect(jsonPath("$.result.result").value("超标"));
        // Two levels with one duration is incomplete input: fail state, a prompt message and no
        // result field.
        mvc.perform(get("/applicationtool/getNoiseCalcu").cookie(admin).param("levels", "90,80").param("hours", "4"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("请填写各时段的声级与时长"))
                .andExpect(jsonPath("$.result").doesNotExist());
    }
}
