package cn.belrilia.web.controller.work.trusteeship;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class TrusteeshipControllerTest extends WebTestSupport {

    /** 托管核查工作列表、概况与按结果分开的条目；他企业的核查工作不给 */
    @Test
    void checkWork() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/trusteeship/checkListData").cookie(admin).param("year", "2026")).andExpect(jsonPath("$.rows[0].orgName").value("第三方托管服务机构"));
        mvc.perform(get("/trusteeship/getDetail").cookie(admin).param("id", "17121"))
                .andExpect(jsonPath("$.result.total").value(3)).andExpect(jsonPath("$.result.unConformityNum").value(1));
        mvc.perform(get("/trusteeship/toTrusteeshipDetail").cookie(admin).param("id", "17121"))
                .andExpect(model().attribute("unConformityList", contains(hasProperty("itemNo", is(2L)))))
                .andExpect(model().attribute("unCheckList", hasSize(1))).andExpect(model().attribute("reasonableList", hasSize(1)));
        mvc.perform(get("/trusteeship/getInfo").cookie(admin).param("id", "17121")).andExpect(jsonPath("$.result.orgName").value("第三方托管服务机构"));
        MemoryStore.get(TrusteeshipInfo.class, 17121L).setCid(2L);
        mvc.perform(get("/trusteeship/getInfo").cookie(admin).param("id", "17121")).andExpect(jsonPath("$.result").doesNotExist());
        mvc.perform(get("/trusteeship/getDetail").cookie(admin).param("id", "17121")).andExpect(jsonPath("$.result").doesNotExist());
        mvc.perform(get("/trusteeship/toTrusteeshipInfo").cookie(admin).param("id", "17121")).andExpect(view().name("commons/error/default"));
        mvc.perform(get("/trusteeship/toTrusteeshipDetail").cookie(admin).param("id", "17121")).andExpect(view().name("commons/error/default"));
    }

    /** 手动任务（仅超级管理员）：补条目后状态仍为核查中；全部核查后为已核查；生成本季度工作；无条目号时失败 */
    @Test
    void tasks() throws Exception {
        mvc.perform(get("/trusteeship/createYearOfTrusteeshipManager").cookie(admin()).header("X-Requested-With", "XMLHttpRequest"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("非法请求"));
        assertThat(MemoryStore.all(TrusteeshipInfo.class)).hasSize(1);
        Cookie admin = superAdmin();
        mvc.perform(get("/trusteeship/addDetailsForInfo").cookie(admin).param("itemNo", "4")).andExpect(jsonPath("$.state").value("success"));
        MemoryStore.list(TrusteeshipInfoDetail.class, d -> d.getResult() == 1).forEach(d -> d.setResult((byte) 4));
        mvc.perform(get("/trusteeship/statusChangesTaskTest").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/trusteeship/endOfQuarterlyStatisticsTaskTest").cookie(admin));
        assertThat(MemoryStore.get(TrusteeshipInfo.class, 17121L)).extracting(TrusteeshipInfo::getStatus, TrusteeshipInfo::getItemNum).containsExactly((byte) 2, 4);
        mvc.perform(get("/trusteeship/createYearOfTrusteeshipManager").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(TrusteeshipInfo.class)).hasSize(2);
        mvc.perform(get("/trusteeship/addDetailsForInfo").cookie(admin).header("X-Requested-With", "XMLHttpRequest")).andExpect(jsonPath("$.state").value("fail"));
    }
}
