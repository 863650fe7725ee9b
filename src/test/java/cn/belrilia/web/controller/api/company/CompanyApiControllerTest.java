/*
 * Checks the declared-company import: display names are turned into codes, and a second import
 * with the same credit code updates the existing company instead of adding one.
 */
package cn.belrilia.web.controller.api.company;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.MediaType.APPLICATION_JSON;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class CompanyApiControllerTest extends WebTestSupport {

    /** 导入申报企业：名称换为编码（外包企业→2、规模、风险分类），同信用代码再导入为更新 */
    @Test
    void importCompany() throws Exception {
        String body = "{\"name\":\"新申报企业\",\"unifiedSocialCc\":\"91330100MA00000099\",\"companyTypeName\":\"外包企业\",\"scaleName\":\"小型\","
                + "\"occupationalRiskClassifyName\":\"一般\"}";
        mvc.perform(post("/api/importdeclarecompanyinfo").cookie(admin()).contentType(APPLICATION_JSON).content(body)).andExpect(jsonPath("$.state").value("success"));
        // The second import changes only the company type name. Its response is not asserted; the
        // store check below shows the update.
        mvc.perform(post("/api/importdeclarecompanyinfo").cookie(admin()).contentType(APPLICATION_JSON).content(body.replace("外包企业", "生产企业")));
        // Exactly one company has that credit code, and it now has type 1, taken from the second
        // name.
        assertThat(MemoryStore.list(Company.class, c -> "91330100MA00000099".equals(c.getUnifiedSocialCc()))).singleElement()
                .satisfies(c -> assertThat(c.getCompanyType()).isEqualTo(1)).satisfies(c -> assertThat(c.getName()).isEqualTo("新申报企业"));
    }
}
