/*
 * Covers the product register as admin: the index count, add page and save, the list with harm
 * names, view and edit pages, Excel export, and hiding another company's product. Product addSave
 * also creates an EHS record linked to the new material. In the list, an intermediate product
 * shows - as its production company while other products show the stored value.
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

class ProductControllerTest extends WebTestSupport {

    /** 产品清单：新增（带空 EHS）、列出危害因素名称，中间产品的厂家与供应商显示 "-"，查看、修改页与导出 */
    @Test
    void products() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/product/index").cookie(admin)).andExpect(view().name("base/matter/index-product")).andExpect(model().attribute("num", 2));
        mvc.perform(get("/product/add").cookie(admin).param("years", "2025")).andExpect(view().name("base/matter/addProduct")).andExpect(model().attribute("years", "2025"));
        mvc.perform(post("/product/addSave").cookie(admin).param("materialName", "喷涂件").param("materialType", "1").param("productionCompany", "本公司"))
                .andExpect(jsonPath("$.result").isNumber());
        // The new product is looked up by name because addSave returns only its id.
        PmcCompanyMaterial added = MemoryStore.findOne(PmcCompanyMaterial.class, m -> "喷涂件".equals(m.getMaterialName()));
        assertThat(MemoryStore.findOne(PmcMaterialEhs.class, e -> added.getId().equals(e.getCompanyMaterialId()))).isNotNull();
        // Three rows in this order. Row 1, the intermediate product, shows -, and row 2 shows the
        // company that was just saved.
        mvc.perform(post("/product/listData").cookie(admin)).andExpect(jsonPath("$.records").value(3))
                .andExpect(jsonPath("$.rows[*].materialname", contains("涂装件", "底漆半成品", "喷涂件")))
                .andExpect(jsonPath("$.rows[0].harms").value("噪声")).andExpect(jsonPath("$.rows[1].productioncompany").value("-"))
                .andExpect(jsonPath("$.rows[2].productioncompany").value("本公司"));
        // harmIds is the harm link ids as text; 8503 has the single link 8532.
        mvc.perform(get("/product/view/8503").cookie(admin)).andExpect(view().name("base/matter/viewProduct"))
                .andExpect(model().attribute("harmIds", hasToString("8532"))).andExpect(model().attribute("years", "2025"));
        mvc.perform(get("/product/edit/8503").cookie(admin)).andExpect(view().name("base/matter/editProduct")).andExpect(model().attribute("harmList", hasSize(1)));
        byte[] xls = mvc.perform(get("/product/export").cookie(admin).param("excel", "名称|materialname", "危害因素|harms")).andReturn().getResponse().getContentAsByteArray();
        var sheet = new org.apache.poi.hssf.usermodel.HSSFWorkbook(new java.io.ByteArrayInputStream(xls)).getSheet("产品清单");
        // A header plus three products gives last row index 3. Row 1, column 1 carries the harm
        // names of 涂装件.
        assertThat(sheet.getLastRowNum()).isEqualTo(3);
        assertThat(sheet.getRow(1).getCell(1).getStringCellValue()).isEqualTo("噪声");
    }

    /** 别家公司的产品：查看与修改页都不给出 */
    @Test
    void otherCompanyProduct() throws Exception {
        Cookie admin = admin();
        // Moving 8503 to company 2 hides it from the admin.
        MemoryStore.get(PmcCompanyMaterial.class, 8503L).setCid(2L);
        mvc.perform(get("/product/view/8503").cookie(admin)).andExpect(model().attributeDoesNotExist("material"));
        mvc.perform(get("/product/edit/8503").cookie(admin)).andExpect(model().attributeDoesNotExist("material"));
    }
}
