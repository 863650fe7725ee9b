/*
 * Runs production info for product 8503 as admin: add, list with a trailing total of produceCount,
 * edit and delete. It then checks that a record saved under company 2 cannot be deleted, opened or
 * edited.
 */
package cn.belrilia.web.controller.base.material;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.material.*;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class ProduceInfoControllerTest extends WebTestSupport {

    /** 生产信息：新增、列表末行合计产量、修改、删除；别企业的生产信息不删、不改、不给看 */
    @Test
    void production() throws Exception {
        Cookie admin = admin();
        // The add page model must contain a state attribute.
        mvc.perform(get("/material/produceInfo/add/8503").cookie(admin)).andExpect(view().name("base/matter/page/addproduce")).andExpect(model().attributeExists("state"));
        mvc.perform(post("/material/produceInfo/addSave").cookie(admin).param("companyMaterialId", "8503").param("produceCount", "1500").param("produceState", "1"))
                .andExpect(jsonPath("$.state").value("success"));
        // The rows are the existing 5000, the new 1500, then the total 6500.
        mvc.perform(post("/material/produceInfo/listData/8503").cookie(admin)).andExpect(jsonPath("$.rows[*].produceCount", contains(5000.0, 1500.0, 6500.0)));
        mvc.perform(get("/material/produceInfo/edit/8571").cookie(admin)).andExpect(view().name("base/matter/page/editproduce"))
                .andExpect(model().attribute("produce", hasProperty("produceCount", is(5000.0))));
        // 8571 is changed to 4000 and deleted next, so the changed value never shows in a list.
        mvc.perform(post("/material/produceInfo/editSave").cookie(admin).param("id", "8571").param("produceCount", "4000")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/material/produceInfo/del/8571").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        PmcMaterialProduceInfo other = new PmcMaterialProduceInfo();
        other.setCid(2L);
        MemoryStore.save(other);
        mvc.perform(post("/material/produceInfo/del/" + other.getId()).cookie(admin).header("X-Requested-With", "XMLHttpRequest")).andExpect(jsonPath("$.state").value("fail"));
        // Opening the foreign record renders the default error view.
        mvc.perform(get("/material/produceInfo/edit/" + other.getId()).cookie(admin)).andExpect(view().name("commons/error/default"));
        mvc.perform(post("/material/produceInfo/editSave").cookie(admin).header("X-Requested-With", "XMLHttpRequest").param("id", "" + other.getId()).param("produceCount", "1"))
                .andExpect(jsonPath("$.state").value("fail"));
        // The foreign record survives with produceCount still null, so neither the delete nor the
        // edit reached it.
        assertThat(MemoryStore.get(PmcMaterialProduceInfo.class, other.getId())).isNotNull().extracting(PmcMaterialProduceInfo::getProduceCount).isNull();
        // Only the 1500 row is left, and the total equals it.
        mvc.perform(post("/material/produceInfo/listData/8503").cookie(admin)).andExpect(jsonPath("$.rows[*].produceCount", contains(1500.0, 1500.0)));
    }
}
