/*
 * Walks material storage info as admin through add, edit, list and delete. Adding storage sets
 * harmTodo on the material and leaves the material's own store amount null. listData returns one
 * material's storage rows followed by a total row whose maxStore is their sum. The edit page
 * splits the area into its parent path and the leaf area.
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

class MaterialStoreInfoControllerTest extends WebTestSupport {

    /** 存储信息：新增（区域全称，待危害因素识别）、列表末行合计最大储存量、修改、删除 */
    @Test
    void storage() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/material/storeInfo").cookie(admin)).andExpect(view().name("base/matter/edit/editstore"));
        mvc.perform(get("/material/storeInfo/add/8502").cookie(admin)).andExpect(view().name("base/matter/page/addstore"));
        mvc.perform(post("/material/storeInfo/addSave").cookie(admin).param("companyMaterialId", "8502").param("useAreaId", "2").param("maxStore", "2.5"))
                .andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(PmcCompanyMaterial.class, 8502L).getHarmTodo()).isTrue();
        PmcMaterialStoreInfo row = MemoryStore.findOne(PmcMaterialStoreInfo.class, s -> s.getCompanyMaterialId() == 8502L);
        // areaName is the parent path with a trailing slash, and area is the leaf area record.
        mvc.perform(get("/material/storeInfo/edit/" + row.getId()).cookie(admin)).andExpect(view().name("base/matter/page/editstore"))
                .andExpect(model().attribute("areaName", "一号厂房/")).andExpect(model().attribute("area", hasProperty("areaName", is("喷涂车间"))));
        mvc.perform(post("/material/storeInfo/editSave").cookie(admin).param("id", row.getId().toString()).param("companyMaterialId", "8502").param("maxStore", "4"))
                .andExpect(jsonPath("$.state").value("success"));
        // This adds a second storage row for 8501 in area 2, with 1.5.
        mvc.perform(post("/material/storeInfo/addSave").cookie(admin).param("companyMaterialId", "8501").param("useAreaId", "2").param("maxStore", "1.5"));
        assertThat(MemoryStore.get(PmcCompanyMaterial.class, 8501L).getMaterialStoreAmount()).isNull();
        // The rows are the existing 3.0, the new 1.5, then the total 4.5 = 3.0 + 1.5. useAddrName
        // joins the parent and leaf names with a slash.
        mvc.perform(post("/material/storeInfo/listData/8501").cookie(admin)).andExpect(jsonPath("$.rows[*].maxStore", contains(3.0, 1.5, 4.5)))
                .andExpect(jsonPath("$.rows[1].useAddrName").value("一号厂房/喷涂车间"));
        mvc.perform(post("/material/storeInfo/del/8561").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        // Removing 8561 leaves only the 1.5 row, so the total row also reads 1.5.
        mvc.perform(post("/material/storeInfo/listData/8501").cookie(admin)).andExpect(jsonPath("$.rows[*].maxStore", contains(1.5, 1.5)));
    }
}
