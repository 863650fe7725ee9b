/*
 * Checks chemical search paging, with the chemicals the company has recorded listed ahead of the
 * rest.
 */
package cn.belrilia.web.controller.apptool;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class ChemicalQueryControllerTest extends WebTestSupport {

    /** 化学品检索：本企业已记录的（甲苯）排在前面，再按页切分 */
    @Test
    void companyHarmsFirst() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/appTool/chemical/index").cookie(admin)).andExpect(view().name("/apptool/chemicalQuery"));
        // The keyword matches three chemicals. With two rows per page, page 1 holds toluene then
        // xylene and page 2 the remaining styrene, so the company-first order holds across pages.
        mvc.perform(post("/appTool/chemical/listData").cookie(admin).param("keyword", "苯").param("page", "1").param("rows", "2"))
                .andExpect(jsonPath("$.records").value(3)).andExpect(jsonPath("$.rows[*].name", contains("甲苯", "二甲苯")));
        mvc.perform(post("/appTool/chemical/listData").cookie(admin).param("keyword", "苯").param("page", "2").param("rows", "2"))
                .andExpect(jsonPath("$.rows[*].name", contains("苯乙烯")));
    }
}
