/*
 * Exercises the device register controller through MockMvc with an admin cookie, then reads
 * MemoryStore directly to confirm what each request stored. Each test is an ordered scenario in
 * which later steps see earlier ones. For example, the export reads the renamed 喷漆机A after the
 * deletes. The harms helper reads current factor names from the store. The upload helper builds a
 * real xlsx file and registers it as a file record, so the import endpoint can be fed by id.
 */
package cn.belrilia.web.controller.base.device;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.device.DeviceHarmfactor;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.entity.base.device.DeviceRelation;
import cn.belrilia.modules.health.entity.base.device.DeviceSpecial;
import cn.belrilia.modules.health.entity.base.device.DeviceWorkrole;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class DeviceControllerTest extends WebTestSupport {

    /**
     * Returns the names of one device's harm factor links in store order, skipping links whose
     * isValid is false so removed factors drop out.
     */
    private static List<String> harms(long deviceId) {
        return MemoryStore.list(DeviceHarmfactor.class, h -> h.getDeviceId() == deviceId && h.getIsValid()).stream().map(DeviceHarmfactor::getHarmFactorName).toList();
    }

    /** 按年汇总、按分类列出，新增（带危害因素、岗位、特种设备、关联设备）、克隆、修改、删除、解除关联、导出 */
    @Test
    void register() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/device/index").cookie(admin)).andExpect(view().name("base/device/deviceList")).andExpect(model().attributeExists("year", "state"));
        mvc.perform(post("/device/yearData").cookie(admin)).andExpect(jsonPath("$.rows[*].years", contains("2026", "2025"))).andExpect(jsonPath("$.rows[*].deviceNum", contains(4, 1)));
        // The detail page for 2025 expects deviceNum 5, which equals the 4 + 1 of the two yearly
        // rows above.
        mvc.perform(get("/device/index/detail").cookie(admin).param("years", "2025")).andExpect(view().name("base/device/index"))
                .andExpect(model().attribute("deviceNum", 5)).andExpect(model().attribute("years", "2025"));
        mvc.perform(post("/device/listData").cookie(admin).param("defaultTypePid", "7003")).andExpect(jsonPath("$.rows[*].deviceName", contains("隔声罩", "通风柜", "除尘器")));
        // Adding onlyCommonly=true and isDefault=false to the same parent filter leaves one row,
        // of type 喷涂设备.
        mvc.perform(post("/device/listData").cookie(admin).param("onlyCommonly", "true").param("isDefault", "false").param("defaultTypePid", "7003"))
                .andExpect(jsonPath("$.rows[*].typeName", contains("喷涂设备")));
        // addSave returns the new id in $.result. It is kept as a string so it can be appended to
        // URLs and compared with getDeviceId().toString(). special.registerNo creates the
        // DeviceSpecial row checked below.
        String id = JsonPath.read(mvc.perform(post("/device/addSave").cookie(admin).param("deviceName", "打磨机").param("typeId", "7002").param("harmfactorid", "8206")
                .param("userworkid", "1").param("relationid", "7014").param("special.registerNo", "R-1")).andReturn().getResponse().getContentAsString(), "$.result").toString();
        mvc.perform(get("/device/view/" + id).cookie(admin)).andExpect(view().name("base/device/view")).andExpect(model().attribute("type", org.hamcrest.Matchers.hasProperty("typeName", org.hamcrest.Matchers.is("喷涂设备"))));
        // Harm factor 8206 appears by name as 矽尘, and userworkid 1 gives the 职业卫生管理员 work role.
        assertThat(harms(Long.parseLong(id))).containsExactly("矽尘");
        assertThat(MemoryStore.findOne(DeviceSpecial.class, s -> s.getDeviceId().toString().equals(id)).getRegisterNo()).isEqualTo("R-1");
        assertThat(MemoryStore.findOne(DeviceWorkrole.class, w -> w.getDeviceId().toString().equals(id)).getWorkRoleName()).isEqualTo("职业卫生管理员");
        // Cloning 7011 renders the add form with device and special copies that have no id, and
        // carries over the one relation.
        Map<String, Object> m = mvc.perform(get("/device/clone/7011").cookie(admin)).andExpect(view().name("base/device/add")).andReturn().getModelAndView().getModel();
        assertThat(m.get("clone")).isEqualTo(true);
        assertThat(((DeviceInfo) m.get("device")).getId()).isNull();
        assertThat(((DeviceSpecial) m.get("special")).getId()).isNull();
        assertThat((List<?>) m.get("relation")).hasSize(1);
        mvc.perform(get("/device/edit/7011").cookie(admin)).andExpect(view().name("base/device/edit")).andExpect(model().attribute("years", "2025"));
        // editSave adds 8206 without replacing existing factors: 7011 keeps 噪声 and gains 矽尘.
        mvc.perform(post("/device/editSave").cookie(admin).param("id", "7011").param("deviceName", "喷漆机A").param("harmfactorid", "8206")).andExpect(jsonPath("$.result").value(7011));
        assertThat(harms(7011)).containsExactly("噪声", "矽尘");
        // Removing a relation is a soft delete: row 7026 stays in the store with isValid false.
        mvc.perform(post("/device/relation/del/7026").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(DeviceRelation.class, 7026).getIsValid()).isFalse();
        // Neither delete response is checked; the list that follows confirms only 打磨机, 通风柜 and
        // 喷漆机A remain.
        mvc.perform(post("/device/del/7012").cookie(admin));
        mvc.perform(post("/device/delMore/7013,7015").cookie(admin));
        mvc.perform(post("/device/listData").cookie(admin)).andExpect(jsonPath("$.rows[*].deviceName", containsInAnyOrder("打磨机", "通风柜", "喷漆机A")));
        // Each excel value is a "header|field" pair, and header order follows the parameters. The
        // result is parsed as an .xls workbook split into sheets such as 一般生产设备 and 防护设施.
        byte[] xls = mvc.perform(get("/device/export").cookie(admin).param("excel", "名称|deviceName", "分类|typeName")).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(xls));
        Sheet general = book.getSheet("一般生产设备");
        // Last row index 2 means one header row plus two data rows.
        assertThat(general.getLastRowNum()).isEqualTo(2);
        assertThat(general.getRow(0).getCell(1).getStringCellValue()).isEqualTo("分类");
        assertThat(general.getRow(2).getCell(0).getStringCellValue()).isEqualTo("喷漆机A");
        assertThat(book.getSheet("防护设施").getRow(1).getCell(0).getStringCellValue()).isEqualTo("通风柜");
    }

    /** 列出不在某分类的设备并批量归入，只计存在的设备 */
    @Test
    void batchType() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/device/unType/listData/7004").cookie(admin)).andExpect(jsonPath("$.list[*].deviceName", contains("空压机", "喷漆机")));
        // Unknown id 9999 is not counted, so the result is "2". Afterwards no device is left
        // outside type 7004.
        mvc.perform(post("/device/add/batch").cookie(admin).param("deviceIds", "7011,7012,9999").param("deviceType", "7004")).andExpect(jsonPath("$.result").value("2"));
        mvc.perform(post("/device/unType/listData/7004").cookie(admin)).andExpect(jsonPath("$.total").value(0));
    }

    /** 多台设备一次加多个危害因素，已有的不重复 */
    @Test
    void harmFactorBatch() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/device/addHarmFactorBatch").cookie(admin)).andExpect(view().name("base/device/addHarmFactorBatch"));
        // Each device keeps its existing factor and gains only the one it lacked, so every name
        // appears once per device.
        mvc.perform(post("/device/addHarmFactorBatch/save").cookie(admin).param("deviceIds", "7011,7012").param("harmFactors", "8206,567")).andExpect(jsonPath("$.state").value("success"));
        assertThat(harms(7011)).containsExactly("噪声", "矽尘");
        assertThat(harms(7012)).containsExactly("矽尘", "噪声");
    }

    /**
     * Writes the string rows into a new xlsx file under src/main/webapp/upload/s07test and deletes
     * the file when the JVM exits. It then saves a SysFileModel whose destPath is relative to the
     * upload folder and returns that record's id. The parent folder is created first because
     * FileOutputStream fails on a missing directory.
     */
    private long upload(String name, String[]... rows) throws Exception {
        File file = new File("src/main/webapp/upload/s07test/" + name);
        file.getParentFile().mkdirs();
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = book.createSheet();
            for (int r = 0; r < rows.length; r++) {
                org.apache.poi.ss.usermodel.Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            book.write(out);
        }
        file.deleteOnExit();
        SysFileModel f = new SysFileModel();
        f.setDestPath("s07test/" + name);
        return MemoryStore.save(f).getId();
    }

    /** 导入：岗位、危害因素按名称关联；名称不存在时报出行号，不是表格时报格式有误 */
    @Test
    void importExcel() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/device/importPage").cookie(admin)).andExpect(view().name("base/device/import"));
        String[] head = {"设备名称", "设备编号", "型号", "分类", "岗位", "危害因素"};
        // Harm factors in one cell are split on a full-width semicolon; the second row leaves
        // type, role and factors blank and is still imported.
        long ok = upload("ok.xlsx", head, new String[]{"烘干炉", "HG-1", "H1", "喷涂设备", "喷漆工", "噪声；矽尘"}, new String[]{"砂轮机", "SL-1", "", "", "", ""});
        mvc.perform(post("/device/import").cookie(admin).param("fileId", String.valueOf(ok))).andExpect(jsonPath("$.result[*].deviceName", contains("烘干炉", "砂轮机")));
        DeviceInfo dryer = MemoryStore.findOne(DeviceInfo.class, d -> "烘干炉".equals(d.getDeviceName()));
        assertThat(dryer.getTypeId()).isEqualTo(7002L);
        assertThat(harms(dryer.getId())).containsExactly("噪声", "矽尘");
        assertThat(MemoryStore.findOne(DeviceWorkrole.class, w -> w.getDeviceId().equals(dryer.getId())).getWorkRoleName()).isEqualTo("喷漆工");
        long bad = upload("bad.xlsx", head, new String[]{"烘干炉2", "", "", "", "", "粉尘X"});
        // The header is row 1, so the unknown factor 粉尘X on the first data row is reported as 第2行.
        mvc.perform(post("/device/import").cookie(admin).param("fileId", String.valueOf(bad))).andExpect(jsonPath("$.content").value("第2行危害因素不存在"));
        mvc.perform(post("/device/import").cookie(admin).param("fileId", "7061")).andExpect(jsonPath("$.content").value("导入文件格式有误，请检查后再导入！"));
        // The rejected row was not saved.
        assertThat(MemoryStore.findOne(DeviceInfo.class, d -> "烘干炉2".equals(d.getDeviceName()))).isNull();
    }
}
