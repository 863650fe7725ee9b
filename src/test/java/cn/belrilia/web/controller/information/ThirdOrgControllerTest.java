/*
 * Browses the public directory of third-party organisations without logging in. The list and
 * detail pages expose the organisation type names and service ranges built from stored codes, and
 * detail for a hidden test organisation reports failure.
 */
package cn.belrilia.web.controller.information;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class ThirdOrgControllerTest extends WebTestSupport {

    /** 公开机构名录：只列启用、有效、非测试、在营的机构（带服务范围）；详情给类型名称、服务范围与服务领域 */
    @Test
    void organisationDirectory() throws Exception {
        mvc.perform(get("/thirdOrgInfo/index")).andExpect(view().name("information/org/index"));
        // Even with testData=true sent, the list holds only the three non-test, enabled, active
        // organisations. serviceRange is joined with the Chinese list separator.
        mvc.perform(get("/thirdOrgInfo/org.json").param("testData", "true").param("page", "1").param("rows", "10"))
                .andExpect(jsonPath("$.list[*].name", contains("浙江安康检测技术有限公司", "杭州职业健康体检中心", "南京卫生检测所")))
                .andExpect(jsonPath("$.list[0].serviceRange").value("粉尘、化学因素"));
        // On the detail page, serviceRange is space-joined with a trailing space, and isDetection
        // is set for a technical service organisation.
        mvc.perform(get("/thirdOrgInfo/detail").param("id", "4081")).andExpect(model().attribute("typeNames", "技术服务机构"))
                .andExpect(model().attribute("serviceRange", "粉尘 化学因素 ")).andExpect(model().attribute("serveRange", "采矿业（含放射）"))
                .andExpect(model().attribute("isDetection", true));
        // With several types, typeNames starts with a space before each name. An organisation
        // without a service range gets no serviceRange attribute.
        mvc.perform(get("/thirdOrgInfo/detail").param("id", "4082")).andExpect(model().attribute("typeNames", " 体检机构 诊断鉴定机构"))
                .andExpect(model().attribute("isDiagnose", true)).andExpect(model().attributeDoesNotExist("serviceRange"));
    }

    /** 测试机构不在名录，详情报错 */
    @Test
    void testOrganisationHidden() throws Exception {
        // The XMLHttpRequest header makes the failure come back as JSON with state fail, not as an
        // error page.
        mvc.perform(get("/thirdOrgInfo/detail").param("id", "4083").header("X-Requested-With", "XMLHttpRequest")).andExpect(jsonPath("$.state").value("fail"));
    }
}
