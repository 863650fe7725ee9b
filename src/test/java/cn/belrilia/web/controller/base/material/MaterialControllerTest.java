/*
 * Exercises the material register as admin: the yearly summary, add and edit, the year-filtered
 * list, batch and single delete, Excel export, the section edit pages, page-name checking and
 * another company's record. Assertions read MemoryStore directly to confirm what each HTTP call
 * changed. In register, later steps use the id returned by addSave and rely on what earlier steps
 * deleted.
 */
package cn.belrilia.web.controller.base.material;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.material.*;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class MaterialControllerTest extends WebTestSupport {

    /** 年度概览、新增、按年度列出、修改、批量删除（连同使用信息）与导出物料清单 */
    @Test
    void register() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/material/index").cookie(admin)).andExpect(view().name("base/matter/index-default"));
        // The 2025 summary row counts two materials and two products separately.
        mvc.perform(post("/material/yearData").cookie(admin)).andExpect(jsonPath("$.rows[0].years").value("2025"))
                .andExpect(jsonPath("$.rows[0].matterNum").value(2)).andExpect(jsonPath("$.rows[0].productNum").value(2));
        mvc.perform(get("/material/index/detail").cookie(admin).param("years", "2025")).andExpect(view().name("base/matter/index-default"))
                .andExpect(model().attribute("num", 2)).andExpect(model().attribute("productNum", 2)).andExpect(model().attribute("hasMatterOrProduct", true));
        // The regex keeps only the digits of the JSON result field. If there is no match,
        // replaceAll returns the whole body, and later steps then fail.
        String id = mvc.perform(post("/material/addSave").cookie(admin).param("materialName", "丙酮").param("materialType", "3").param("years", "2025"))
                .andReturn().getResponse().getContentAsString().replaceAll(".*\"result\":(\\d+).*", "$1");
        mvc.perform(post("/material/editSave").cookie(admin).param("id", id).param("casNo", "67-64-1")).andExpect(jsonPath("$.result").value(Long.valueOf(id)));
        // The list is filtered through the postDatas search pair. The new material comes last as
        // row 3 with the CAS number just set.
        mvc.perform(post("/material/listData").cookie(admin).param("postDatas[0].searchField", "years").param("postDatas[0].searchValue", "2025"))
                .andExpect(jsonPath("$.records").value(4)).andExpect(jsonPath("$.rows[3].casno").value("67-64-1"))
                .andExpect(jsonPath("$.rows[*].materialname", contains("甲苯", "稀释剂", "涂装件", "丙酮"))).andExpect(jsonPath("$.rows[0].harms").value("甲苯"));
        mvc.perform(get("/material/view/" + id).cookie(admin)).andExpect(view().name("base/matter/viewMatter"))
                .andExpect(model().attribute("ehs", org.hamcrest.Matchers.notNullValue())).andExpect(model().attributeExists("years", "harmList"));
        // delMore takes a comma-separated id list in the path, so 8501 and the new material go
        // together.
        mvc.perform(post("/material/delMore/8501," + id).cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(PmcCompanyMaterial.class)).extracting(PmcCompanyMaterial::getId).containsExactly(8502L, 8503L, 8504L);
        assertThat(MemoryStore.all(PmcMaterialUseInfo.class)).isEmpty();
        // Each excel parameter is a header|field pair, and two pairs give two columns.
        byte[] xls = mvc.perform(get("/material/export").cookie(admin).param("excel", "名称|materialname", "类型|materialtypeName"))
                .andExpect(header().string("Content-Disposition", org.hamcrest.Matchers.containsString(".xls"))).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("物料清单");
        assertThat(sheet.getLastRowNum()).isEqualTo(2);
        // Row 2 holds 涂装件 with its type shown as 产品.
        assertThat(sheet.getRow(2).getCell(0).getStringCellValue() + sheet.getRow(2).getCell(1).getStringCellValue()).isEqualTo("涂装件产品");
        assertThat(sheet.getDataValidations()).hasSize(1);
        mvc.perform(post("/material/del/8502").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        // After the single delete, the edit page of 8503 still fills years from its record.
        mvc.perform(get("/material/edit/8503").cookie(admin)).andExpect(view().name("base/matter/edit")).andExpect(model().attribute("years", "2025"));
    }

    /** 填 EHS（有危害因素时替换为所选）与附件（去掉前端前缀的文件 id），分节编辑页 */
    @Test
    void sections() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/material/edit/8501/ehs").cookie(admin)).andExpect(view().name("base/matter/edit/editehs"));
        // harmfactorid is sent twice. With isHarm true, these two factors become the harm links of
        // 8501.
        mvc.perform(post("/material/editEhsSave").cookie(admin).param("materialId", "8501").param("isHarm", "true").param("isHazard", "true")
                .param("harmfactorid", "4012", "8522").param("dangerCategory", "易燃")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(PmcMaterialEhs.class, 8541L).getDangerCategory()).isEqualTo("易燃");
        assertThat(MemoryStore.get(PmcCompanyMaterial.class, 8501L).getIsHazard()).isTrue();
        assertThat(MemoryStore.all(PmcMaterialHarm.class)).filteredOn(h -> h.getCompanyMaterialId() == 8501L).extracting(PmcMaterialHarm::getHarmName).containsExactly("甲苯", "二甲苯");
        // isHarm false with no factor ids removes every harm link of 8501, leaving only the link
        // owned by 8503.
        mvc.perform(post("/material/editEhsSave").cookie(admin).param("materialId", "8501").param("isHarm", "false")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(PmcMaterialHarm.class)).extracting(PmcMaterialHarm::getCompanyMaterialId).containsExactly(8503L);
        // fileId carries a prefix before its number. The view page below then resolves the file
        // record by that number.
        mvc.perform(post("/material/editFileSave").cookie(admin).param("materialId", "8501").param("fileId", "f_8621")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/material/view/8501").cookie(admin)).andExpect(model().attribute("file", org.hamcrest.Matchers.hasProperty("fileName", org.hamcrest.Matchers.is("职业病危害防治责任制度.pdf"))));
    }

    /** 分节页名只许字母、数字、下划线与连字符 */
    @Test
    void badSectionPage() throws Exception {
        // A dot in the page name is refused. The X-Requested-With header makes the failure come
        // back as JSON.
        mvc.perform(get("/material/edit/8501/a.b").cookie(admin()).header("X-Requested-With", "XMLHttpRequest"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("page"));
    }

    /** 别企业的物料不能修改 */
    @Test
    void foreignMaterial() throws Exception {
        // Moving 8504 to company 2 makes it foreign to the admin.
        MemoryStore.get(PmcCompanyMaterial.class, 8504L).setCid(2L);
        // The refusal may surface as an exception from perform, and its root cause must then be
        // IllegalArgumentException.
        try {
            mvc.perform(post("/material/editSave").cookie(admin()).param("id", "8504").param("casNo", "67-64-1"));
        } catch (Exception e) {
            assertThat(e).hasRootCauseInstanceOf(IllegalArgumentException.class);
        }
        // Either way, the CAS number must keep its old value.
        assertThat(MemoryStore.get(PmcCompanyMaterial.class, 8504L).getCasNo()).isNotEqualTo("67-64-1");
    }
}
