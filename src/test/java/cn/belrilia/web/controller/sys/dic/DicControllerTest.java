/*
 * Tests the dictionary type and dictionary value controllers over MockMvc, checking page models,
 * JSON lists, Excel exports and deletes against the in-memory store. The export helper downloads a
 * workbook and returns its first sheet so the tests can read cells. The assertions expect two
 * types and seven values to start with, with type 2 being the education type. The delete tests
 * cover a valid comma-separated id list, a missing list and a list that cannot be parsed.
 */
package cn.belrilia.web.controller.sys.dic;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.sys.dic.DicType;
import cn.belrilia.modules.health.vo.sys.dic.DicValueVo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class DicControllerTest extends WebTestSupport {

    /**
     * Asserts that the response is an attachment, then parses the bytes as an XLS (HSSF) workbook
     * and returns sheet 0.
     */
    Sheet export(String url, Cookie c) throws Exception {
        byte[] xls = mvc.perform(get(url).cookie(c)).andExpect(header().string("Content-Disposition", startsWith("attachment;filename=")))
                .andReturn().getResponse().getContentAsByteArray();
        return new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
    }

    /** 字典类型：筛选、新增、修改、批量删除、导出 */
    @Test
    void manageDicTypes() throws Exception {
        Cookie c = admin();
        mvc.perform(get("/sys/dic/index").cookie(c)).andExpect(view().name("sys/dic/index"));
        // Without an id the form opens for a new type, so no dicType attribute is set.
        mvc.perform(get("/sys/dic/dicType").cookie(c)).andExpect(model().attributeDoesNotExist("dicType"));
        mvc.perform(get("/sys/dic/dicType").cookie(c).param("id", "2")).andExpect(model().attribute("dicType", hasProperty("typeCode", is("education"))));
        // The date range is expected to keep exactly one type, the one named 文化程度.
        mvc.perform(post("/sys/dic/typeList.json").cookie(c).param("startDate", "2024-02-01").param("endDate", "2024-03-01"))
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.list[0].name").value("文化程度"));
        mvc.perform(post("/sys/dic/addDicType").cookie(c).param("name", "血型").param("typeCode", "blood").param("status", "1"))
                .andExpect(jsonPath("$.result.createBy").value(1));
        // The new id is read from the store by type code, because the response is checked only for
        // the creator.
        Long id = MemoryStore.findOne(DicType.class, t -> "blood".equals(t.getTypeCode())).getId();
        mvc.perform(post("/sys/dic/updateDicType").cookie(c).param("id", id.toString()).param("name", "ABO血型").param("typeCode", "abo").param("status", "2"))
                .andExpect(jsonPath("$.result.name").value("ABO血型"));
        // One field filters on name or type code, here combined with the status filter; only the
        // updated type matches.
        mvc.perform(post("/sys/dic/typeList.json").cookie(c).param("nameOrTypeCode", "abo").param("status", "2")).andExpect(jsonPath("$.list[0].id").value(id));
        // With status 1, the sheet holds a header and two data rows (types 1 and 2, since the new
        // type is now status 2), so the last row index is 2.
        Sheet sheet = export("/sys/dic/dicTypeExport?status=1", c);
        assertThat(sheet.getSheetName()).isEqualTo("字典类型");
        assertThat(sheet.getLastRowNum()).isEqualTo(2);
        assertThat(sheet.getRow(1).getCell(1).getStringCellValue()).isEqualTo("文化程度");
        // Ids are sent comma-separated; deleting type 1 and the new type leaves only type 2.
        mvc.perform(post("/sys/dic/delete").cookie(c).param("ids", "1," + id)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(DicType.class)).extracting(DicType::getId).containsExactly(2L);
    }

    /** 某类型的字典值：列表带父级、新增、修改父级、批量删除、导出 */
    @Test
    void manageDicValues() throws Exception {
        Cookie c = admin();
        mvc.perform(get("/sys/dicValue/index").cookie(c).param("dicId", "2")).andExpect(view().name("sys/dic/valueIndex"))
                .andExpect(model().attribute("dicType", hasProperty("name", is("文化程度"))));
        // The parent id is taken from the stored 本科 entry rather than hard-coded, since seeded ids
        // are not pinned here.
        Long bachelor = MemoryStore.findOne(DicValueVo.class, v -> "本科".equals(v.getValueLabel())).getId();
        // A value added under type 2 takes that type's code, education, as its typeCode.
        mvc.perform(post("/sys/dicValue/addDicValue").cookie(c).param("dicId", "2").param("valueLabel", "双学士").param("value", "41")
                .param("pid", bachelor.toString()).param("status", "1")).andExpect(jsonPath("$.result.typeCode").value("education"));
        Long id = MemoryStore.findOne(DicValueVo.class, v -> "双学士".equals(v.getValueLabel())).getId();
        // The edit page resolves the value's pid to the parent value, which is exposed as the
        // parent attribute.
        mvc.perform(get("/sys/dicValue/dicValue").cookie(c).param("dicId", "2").param("id", id.toString()))
                .andExpect(model().attribute("parent", hasProperty("valueLabel", is("本科"))));
        mvc.perform(post("/sys/dicValue/dicValueList.json").cookie(c).param("dicId", "2").param("valueLabel", "双"))
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.list[0].parentValueLabel").value("本科"));
        // The update sends no pid, and the returned value has none, so an edit without pid leaves
        // the value with no parent.
        mvc.perform(post("/sys/dicValue/updateDicValue").cookie(c).param("id", id.toString()).param("valueLabel", "第二学士").param("value", "42").param("status", "1"))
                .andExpect(jsonPath("$.result.pid").doesNotExist());
        // The type code set at creation survives the update even though the request did not send
        // it.
        assertThat(MemoryStore.get(DicValueVo.class, id)).extracting(DicValueVo::getValueLabel, DicValueVo::getTypeCode).containsExactly("第二学士", "education");
        Sheet sheet = export("/sys/dicValue/dicValueExport?dicId=2", c);
        assertThat(sheet.getSheetName()).isEqualTo("字典数据");
        // Six data rows follow the header: the five seeded values of type 2 plus the added one.
        assertThat(sheet.getLastRowNum()).isEqualTo(6);
        mvc.perform(post("/sys/dicValue/delete").cookie(c).param("ids", bachelor + "," + id)).andExpect(jsonPath("$.state").value("success"));
        // Deleting two of those six leaves four for type 2.
        mvc.perform(post("/sys/dicValue/dicValueList.json").cookie(c).param("dicId", "2")).andExpect(jsonPath("$.total").value(4));
    }

    /** 选择字典值：只列启用的值，可按标签过滤 */
    @Test
    void selectEnabledValues() throws Exception {
        Cookie c = admin();
        // The entity is changed in place in the store, which disables 大专 for the rest of this test
        // without a request.
        MemoryStore.findOne(DicValueVo.class, v -> "大专".equals(v.getValueLabel())).setStatus(2);
        mvc.perform(get("/sys/dicValue/selectDicValue").cookie(c).param("dicId", "2")).andExpect(view().name("sys/dic/selectDicValue"))
                .andExpect(model().attribute("list", hasSize(4)));
        // The filter keeps labels containing 中, and the test expects them in this order.
        mvc.perform(post("/sys/dicValue/selectDicValueList.json").cookie(c).param("dicId", "2").param("valueLabel", "中"))
                .andExpect(jsonPath("$[*].valueLabel", contains("初中及以下", "高中/中专")));
        // A disabled value is excluded even when its label matches the filter exactly.
        mvc.perform(post("/sys/dicValue/selectDicValueList.json").cookie(c).param("dicId", "2").param("valueLabel", "大专")).andExpect(jsonPath("$", hasSize(0)));
    }

    /** 删除：空 ids 不删也报成功；带空格的 ids 解析失败（全局异常处理返回 fail），什么也不删 */
    @Test
    void deleteIdsParsing() throws Exception {
        Cookie c = admin();
        // With no ids at all, the delete still reports success.
        mvc.perform(post("/sys/dic/delete").cookie(c)).andExpect(jsonPath("$.state").value("success"));
        // The Ajax header makes the global exception handler answer in JSON. The leading space in
        // " 2" makes number parsing fail, and the parser's message is passed through as the
        // content.
        mvc.perform(post("/sys/dicValue/delete").cookie(c).param("ids", "1, 2").header("X-Requested-With", "XMLHttpRequest"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("For input string: \" 2\""));
        // Neither the empty delete nor the failed parse removes anything: the counts stay at two
        // types and seven values.
        assertThat(MemoryStore.all(DicType.class)).hasSize(2);
        assertThat(MemoryStore.all(DicValueVo.class)).hasSize(7);
    }
}
