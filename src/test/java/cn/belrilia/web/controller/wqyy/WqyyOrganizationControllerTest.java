package cn.belrilia.web.controller.wqyy;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class WqyyOrganizationControllerTest extends WebTestSupport {

    /** 机构列表（按名称、类型）与详情；缺少机构 id 时报错 */
    @Test
    void organisations() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/wqyy/org/listPage").cookie(admin)).andExpect(view().name("/thirdWqyy/orgList"));
        mvc.perform(get("/wqyy/org/detailPage").cookie(admin)).andExpect(view().name("/thirdWqyy/orgDetail"));
        mvc.perform(get("/wqyy/org/dataList").cookie(admin).param("orgType", "体检")).andExpect(jsonPath("$.rows[*].id", contains(21601)));
        mvc.perform(get("/wqyy/org/dataList").cookie(admin).param("name", "杭州").param("rows", "1").param("page", "2"))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[*].id", contains(21601)));
        mvc.perform(get("/wqyy/org/dataDetail").cookie(admin).param("organizationId", "21600")).andExpect(jsonPath("$.result.contactName").value("孙医生"));
        mvc.perform(get("/wqyy/org/dataDetail").cookie(admin)).andExpect(r -> assertThat(r.getResolvedException()).hasMessage("organizationId不可为空!"));
    }
}
