/*
 * Tests material import from an uploaded Excel file as admin. upload writes an .xls under the
 * webapp upload folder, registers a SysFileModel in MemoryStore and returns its id for the import
 * call. importCovering checks both import pages and a covering import. importErrors checks an
 * unknown file id and a row whose type has no mapping, and confirms neither call changes the
 * materials.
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
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import java.io.File;
import java.io.FileOutputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;

class MaterialImportControllerTest extends WebTestSupport {

    /** 把各行写成 Excel 存入本地文件存储，返回文件记录 id */
    private Long upload(String name, String[]... rows) throws Exception {
        File file = new File("src/main/webapp/upload/s08test/" + name);
        file.getParentFile().mkdirs();
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            var sheet = book.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            book.write(out);
        }
        // The file is removed when the JVM exits, not when the test ends.
        file.deleteOnExit();
        SysFileModel f = new SysFileModel();
        f.setFileName(name);
        // destPath repeats the folder and name used above, without the src/main/webapp/upload/
        // part.
        f.setDestPath("s08test/" + name);
        return MemoryStore.save(f).getId();
    }

    /** 覆盖导入：先删物料清单中的物料（中间产品留下），再按行新增 */
    @Test
    void importCovering() throws Exception {
        Cookie admin = admin();
        // The path segment after import is handed to the view as the string attribute type.
        mvc.perform(get("/material/import/1").cookie(admin)).andExpect(view().name("base/matter/import")).andExpect(model().attribute("type", "1"));
        mvc.perform(get("/material/import/matter").cookie(admin)).andExpect(view().name("base/matter/V3161/importV3161"));
        Long id = upload("ok.xls", new String[]{"名称", "类型", "CAS号", "形态", "单位"}, new String[]{"丙酮", "辅料", "67-64-1", "液态", "千克"},
                new String[]{"石英砂", "原料", "", "固态", "吨"});
        // isCover true with two data rows, so result is a list of two entries.
        mvc.perform(post("/material/import").cookie(admin).param("fileId", id.toString()).param("isCover", "true").param("type", "1"))
                .andExpect(jsonPath("$.state").value("success")).andExpect(jsonPath("$.result", hasSize(2)));
        // The intermediate product stays first and the two new rows follow. 辅料 maps to type 3 and
        // 原料 to 2; 千克 maps to unit 2 and 吨 to 1.
        assertThat(MemoryStore.all(PmcCompanyMaterial.class)).extracting(PmcCompanyMaterial::getMaterialName, PmcCompanyMaterial::getMaterialType, PmcCompanyMaterial::getUnit)
                .containsExactly(org.assertj.core.groups.Tuple.tuple("底漆半成品", "4", "1"), org.assertj.core.groups.Tuple.tuple("丙酮", "3", "2"), org.assertj.core.groups.Tuple.tuple("石英砂", "2", "1"));
    }

    /** 文件不存在时提示格式有误，类型不对的行给出行号，均不改动物料 */
    @Test
    void importErrors() throws Exception {
        Cookie admin = admin();
        // A file id with no record yields the format error message.
        mvc.perform(post("/material/import").cookie(admin).param("fileId", "999999").param("isCover", "true"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("导入文件格式有误，请检查后再导入！"));
        Long id = upload("bad.xls", new String[]{"名称", "类型"}, new String[]{"丙酮", "溶剂"});
        mvc.perform(post("/material/import").cookie(admin).param("fileId", id.toString()).param("isCover", "true"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content", startsWith("第2行")));
        // The material count is still 4, so the failed import left nothing behind.
        assertThat(MemoryStore.all(PmcCompanyMaterial.class)).hasSize(4);
    }
}
