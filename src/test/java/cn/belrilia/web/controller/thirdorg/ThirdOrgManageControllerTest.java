/*
 * Tests the pages for third-party organisations (exam, detection, training and diagnosis bodies)
 * against seed data plus three records saved at the start. Those records are a training school and
 * a diagnosis centre under the company's province, and a diagnosis centre under another area. The
 * tests check the lists, the export filtered by organisation type, the detail views and the
 * qualification files. Two helpers support them: one builds an enabled, valid record that is not
 * test data, and the other exports one type and returns its sheet.
 */
package cn.belrilia.web.controller.thirdorg;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.thirdOrganization.model.org.SuperviseOrgListVo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class ThirdOrgManageControllerTest extends WebTestSupport {

    /** 服务本企业地区的体检、检测评价、培训机构，导出（含诊断机构，只含本企业地区的），详情与资质附件 */
    @Test
    void organisations() throws Exception {
        Cookie admin = admin();
        MemoryStore.save(org(21300L, "杭州职业卫生培训学校", "6", 330100000000L, "杭州市上城区>培训路 6 号"));
        MemoryStore.save(org(21301L, "浙江省职业病诊断中心", "4", 330000000000L, "杭州市拱墅区>诊断路 4 号"));
        MemoryStore.save(org(21302L, "江苏省职业病诊断中心", "4", 4002L, "南京市玄武区诊断路 8 号"));
        // The page model carries the company's province and area ids, which the lists use for
        // filtering.
        mvc.perform(get("/thirdOrg/examOrg").cookie(admin)).andExpect(view().name("thirdOrg/examOrgList"))
                .andExpect(model().attribute("provinceId", 330000000000L)).andExpect(model().attribute("areaId", 330102000000L));
        mvc.perform(get("/thirdOrg/trainOrg").cookie(admin)).andExpect(view().name("thirdOrg/trainOrgList"));
        mvc.perform(get("/thirdOrg/detectionOrg").cookie(admin)).andExpect(view().name("thirdOrg/detectionOrgListV1_6"));
        // Every listed organisation's orgTypes must contain 2.
        mvc.perform(post("/thirdOrg/thirdOrgList.json").cookie(admin).param("page", "1").param("rows", "20"))
                .andExpect(jsonPath("$.rows[*].id", hasItem(4082))).andExpect(jsonPath("$.rows[*].orgTypes", everyItem(containsString("2"))));
        mvc.perform(post("/thirdOrg/detectionOrgListV1_6.json").cookie(admin).param("orgTypes", "6"))
                .andExpect(jsonPath("$.rows[*].id", hasItem(4081))).andExpect(jsonPath("$.rows[*].id", not(hasItem(4084))));
        // The training list returns only the saved school of type 6.
        mvc.perform(post("/thirdOrg/trainOrgList.json").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(21300)));
        Sheet sheet = export(admin, "6");
        // The export drops the '>' separator from the stored address.
        assertThat(sheet.getRow(1).getCell(6).getStringCellValue()).isEqualTo("杭州市上城区培训路 6 号");
        // The type 4 export keeps the diagnosis centre under the company's province and leaves out
        // the one elsewhere.
        assertThat(export(admin, "4")).extracting(r -> r.getCell(0).getStringCellValue()).contains("浙江省职业病诊断中心").doesNotContain("江苏省职业病诊断中心");
        // Export also answers OK with no orgTypes filter.
        mvc.perform(post("/thirdOrg/export").cookie(admin)).andExpect(status().isOk());
        mvc.perform(get("/thirdOrg/detail").cookie(admin).param("id", "21300").param("type", "6")).andExpect(view().name("thirdOrg/trainOrgDetail"))
                .andExpect(model().attribute("org", hasProperty("name", is("杭州职业卫生培训学校"))));
        // Without a type parameter, the detail page falls back to the detection view.
        mvc.perform(get("/thirdOrg/detail").cookie(admin).param("id", "4081")).andExpect(view().name("thirdOrg/detectionOrgDetailV1_6"));
        // Qualification type 1 for organisation 4081 returns record 21310 with its id as a string,
        // and its first file's URL contains the stored path.
        mvc.perform(post("/thirdOrg/qualification.json").cookie(admin).param("id", "4081").param("qType", "1"))
                .andExpect(jsonPath("$.rows[*].strId", contains("21310"))).andExpect(jsonPath("$.rows[0].sysFiles[0].ossUrl", containsString("qualification/21320.pdf")));
    }

    /**
     * Sets the flags the list queries are expected to filter on, so the saved record is enabled,
     * valid, not test data and in business status 1.
     */
    private static SuperviseOrgListVo org(Long id, String name, String types, Long areaId, String address) {
        SuperviseOrgListVo o = new SuperviseOrgListVo();
        o.setId(id);
        o.setName(name);
        o.setOrgTypes(types);
        o.setAreaId(areaId);
        o.setAddress(address);
        o.setIsEnable(true);
        o.setIsValid(true);
        o.setTestData(false);
        o.setBusinessStatus((byte) 1);
        return o;
    }

    /**
     * Posts the export with one org type filter and reads the sheet named 第三方机构.
     */
    private Sheet export(Cookie admin, String types) throws Exception {
        byte[] xls = mvc.perform(post("/thirdOrg/export").cookie(admin).param("orgTypes", types)).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        return new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("第三方机构");
    }
}
