/*
 * Covers material use info as admin. addSave takes an area and one or more post ids in userworkid,
 * and the posts become workrole rows. listData returns the material's rows with a final row
 * totalling usageYear, and deleting a use row removes its posts too. A second test checks the
 * add-page flag for an intermediate product and the message for an unknown material.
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

class MaterialUseInfoControllerTest extends WebTestSupport {

    /** 使用信息：新增（区域全称、岗位，清空导入的年使用量）、列表末行合计年使用量、修改、删除（连同岗位） */
    @Test
    void usage() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/material/useInfo/add/8501").cookie(admin)).andExpect(view().name("base/matter/page/addusge")).andExpect(model().attribute("materialId", 8501L));
        mvc.perform(post("/material/useInfo/addSave").cookie(admin).param("companyMaterialId", "8501").param("usageYear", "7.5").param("useAreaId", "1")
                .param("userworkid", "1", "2")).andExpect(jsonPath("$.state").value("success"));
        // The rows are the existing 12.5, the new 7.5, then the total 20.0. workNames joins the
        // post names with commas.
        mvc.perform(post("/material/useInfo/listData/8501").cookie(admin)).andExpect(jsonPath("$.rows[*].usageYear", contains(12.5, 7.5, 20.0)))
                .andExpect(jsonPath("$.rows[1].useAddrName").value("一号厂房")).andExpect(jsonPath("$.rows[1].workNames").value("职业卫生管理员,喷漆工"));
        // Adding use info leaves the material's own use amount null.
        assertThat(MemoryStore.get(PmcCompanyMaterial.class, 8501L).getMaterialUseAmount()).isNull();
        // The value 7.5 picks out the row just added.
        Long id = MemoryStore.findOne(PmcMaterialUseInfo.class, u -> u.getUsageYear() == 7.5).getId();
        mvc.perform(get("/material/useInfo/edit/" + id).cookie(admin)).andExpect(view().name("base/matter/page/editusge"))
                .andExpect(model().attribute("usge", hasProperty("usageYear", is(7.5)))).andExpect(model().attribute("works", hasSize(2)));
        // Editing keeps only post 2 and moves the row to area 2, so the full area name becomes
        // parent/leaf.
        mvc.perform(post("/material/useInfo/editSave").cookie(admin).param("id", id.toString()).param("usageYear", "8").param("useAreaId", "2").param("userworkid", "2"))
                .andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(PmcMaterialUseInfo.class, id).getUseAddrName()).isEqualTo("一号厂房/喷涂车间");
        mvc.perform(post("/material/useInfo/del/" + id).cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        // Only the post belonging to use row 8551 remains.
        assertThat(MemoryStore.all(PmcMaterialWorkrole.class)).extracting(PmcMaterialWorkrole::getUsageId).containsExactly(8551L);
    }

    /** 中间产品作标记；物料不存在时提示基础信息丢失 */
    @Test
    void middleProductAndMissing() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/material/useInfo/add/8504").cookie(admin)).andExpect(model().attribute("isMiddleProduct", true));
        // With the AJAX header, the missing-material error comes back as JSON.
        mvc.perform(get("/material/useInfo/add/999999").cookie(admin).header("X-Requested-With", "XMLHttpRequest"))
                .andExpect(jsonPath("$.content").value("物料/产品/中间产品基础信息丢失"));
    }
}
