/*
 * Drives the harm-factor controller through MockMvc with an admin cookie, then checks both the
 * JSON replies and the in-memory store behind them. One test adds a company-owned factor and shows
 * three things: a name already in the base library is refused, the seeded base factor 4011 cannot
 * be deleted, and only the new factor leaves the store when deleted. The other test shows that
 * page forwarding copies every request parameter into the model and never renders a view whose
 * requested name contains a dot.
 */
package cn.belrilia.web.controller.work.harmfactor;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class HarmfactorControllerTest extends WebTestSupport {

    /** 新增企业自定义危害因素后删除；同名重复、删除基础库因素均失败 */
    @Test
    void addAndDeleteOwnFactor() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/harmfactor/add").cookie(admin).param("name", "甲苯二异氰酸酯").param("type", "化学因素"))
                .andExpect(jsonPath("$.state").value("success")).andExpect(jsonPath("$.result.cid").value(1));
        // The reply gives no id for the new factor, so it is looked up by name for the later
        // delete.
        OccupationalRiskFactors own = MemoryStore.findOne(OccupationalRiskFactors.class, f -> "甲苯二异氰酸酯".equals(f.getName()));
        mvc.perform(post("/harmfactor/add").cookie(admin).param("name", "苯").param("type", "化学因素"))
                .andExpect(jsonPath("$.content").value("添加失败:危害因素已存在：苯"));
        // Deleting the base-library factor must fail, and the last assertion shows it is still in
        // the store afterwards.
        mvc.perform(post("/harmfactor/del").cookie(admin).param("id", "4011")).andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(post("/harmfactor/del").cookie(admin).param("id", own.getId().toString())).andExpect(jsonPath("$.content").value("删除成功"));
        assertThat(MemoryStore.get(OccupationalRiskFactors.class, own.getId())).isNull();
        assertThat(MemoryStore.get(OccupationalRiskFactors.class, 4011L)).isNotNull();
    }

    /** 页面跳转带上全部请求参数；页面名不合规时拒绝 */
    @Test
    void gotoPageCopiesParams() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/harmfactor/gotoPage/addOtherHarm").cookie(admin).param("name", "x").param("areaId", "2"))
                .andExpect(view().name("work/harmfactor/addOtherHarm")).andExpect(model().attribute("name", "x")).andExpect(model().attribute("areaId", "2"));
        // Passes either when no view is rendered or when the rendered view is not the dotted name,
        // so the test holds however the rejection is reported.
        mvc.perform(post("/harmfactor/gotoPage/a.b").cookie(admin)).andExpect(result -> assertThat(result.getModelAndView() == null
                || !"work/harmfactor/a.b".equals(result.getModelAndView().getViewName())).isTrue());
    }
}
