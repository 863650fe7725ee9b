/*
 * Checks the import of report records through the JSON API under an admin session: a repeated
 * import of the same project is accepted without adding a row, and a body missing required fields
 * fails with a joined list of tips and is not stored.
 */
package cn.belrilia.web.controller.api.thirdtime;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.MediaType.APPLICATION_JSON;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.modules.health.vo.outdata.thirdtime.ThirdTimeModel;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class ThirdTimeApiControllerTest extends WebTestSupport {

    /** 导入"三同时"报告信息；同一项目再导入为更新，缺项时列出提示且不保存 */
    @Test
    void importThirdTime() throws Exception {
        String body = "{\"projectName\":\"扩建\",\"creditCode\":\"X1\",\"reportName\":\"预评价\"}";
        mvc.perform(post("/api/importthirdtimeinfo").cookie(admin()).contentType(APPLICATION_JSON).content(body)).andExpect(jsonPath("$.state").value("success"));
        // The same project again still succeeds, and the final store check shows it did not add a
        // row.
        mvc.perform(post("/api/importthirdtimeinfo").cookie(admin()).contentType(APPLICATION_JSON).content(body)).andExpect(jsonPath("$.state").value("success"));
        // Both missing fields are named in one comma-joined message, report name first.
        mvc.perform(post("/api/importthirdtimeinfo").cookie(admin()).contentType(APPLICATION_JSON).content("{\"creditCode\":\"X2\"}"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("报告名称不能为空,项目名称不能为空"));
        // containsExactly runs over the whole store: there is one record, and the failed X2 import
        // saved nothing.
        assertThat(MemoryStore.all(ThirdTimeModel.class)).extracting(ThirdTimeModel::getCreditCode).containsExactly("X1");
    }
}
