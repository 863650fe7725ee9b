/*
 * Drives staff Excel import and export through the staff-info controller. Each import test builds
 * a workbook with StaffExcel and stores it to get a fileId. It then posts the id to
 * importStaffFromExcel (page import, answers with a view) or importStaffZJFromExcel (strict
 * import, answers JSON). Results are checked through listData and detail endpoints, through
 * MemoryStore, or by parsing exported .xls bytes with HSSFWorkbook. Own-company sheets go with
 * isThirdParty false and outside-staff sheets with true. Seeded staff 6001 and 6003 in company 1
 * are the existing people that imports update.
 */
package cn.belrilia.web.controller.base.staff;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.Test;

class StaffImportAddExportComControllerTest extends WebTestSupport {

    private static final String P = "/base/staff/staffInfo/";
    /**
     * Seven columns, name through mobile, in HEAD order. OLD carries seeded staff 6001's ID
     * number, so importing it counts as an update rather than an insert.
     */
    private static final String[] NEW = {"孙六五", "330102200002020000", "2024-01-01", "2024-01-01", "生产部", "喷漆工", "13700000000"};
    private static final String[] OLD = {"王六一", "330102199001010012", "2023-03-01", "2023-03-01", "生产部", "喷漆工", "13911111111"};

    /**
     * Wraps the rows in one own-company sheet, stores it and returns the file id as a string ready
     * for param().
     */
    private String file(String[]... rows) throws Exception {
        return String.valueOf(StaffExcel.store(bean(OssClientBean.class), StaffExcel.sheet(new HSSFWorkbook(), "本企业人员", rows)));
    }

    /**
     * Returns a copy with column 1, the ID number, replaced. Cloning keeps the shared NEW and OLD
     * arrays unchanged for the other tests.
     */
    static String[] card(String[] row, String card) {
        String[] copy = row.clone();
        copy[1] = card;
        return copy;
    }

    /** 页面导入：新增一人（详情由身份证号算出年龄）、更新已有一人；已有部门时缺少的部门/岗位先要添加 */
    @Test
    void importPages() throws Exception {
        Cookie admin = admin();
        // A fresh ID number for the new person. The birth date it carries drives the age check
        // further down.
        String[] fresh = card(NEW, "330102200002020015");
        // importStaffExcelIsRight only validates the file. The import itself is the next request.
        mvc.perform(post(P + "importStaffExcelIsRight").cookie(admin).param("fileId", file(fresh)).param("isThirdParty", "false"))
                .andExpect(model().attribute("isRight", true));
        // One new and one existing ID number in the same file give one insert and one update in
        // the result text.
        mvc.perform(post(P + "importStaffFromExcel").cookie(admin).param("fileId", file(fresh, OLD)).param("isThirdParty", "false"))
                .andExpect(view().name("base/staff/import/successImportStaffsNew")).andExpect(model().attribute("importResult", "本次已导入的条数是1,更新的条数是1"));
        mvc.perform(post(P + "listData").cookie(admin).param("isThirdParty", "false").param("searchKey", "330102200002020015"))
                .andExpect(jsonPath("$.rows[0].realName").value("孙六五")).andExpect(jsonPath("$.rows[0].workName").value("喷漆工"));
        // Reads the new staff id from the listData JSON so the detail endpoint can be called with
        // it.
        Object id = com.jayway.jsonpath.JsonPath.read(mvc.perform(post(P + "listData").cookie(admin).param("isThirdParty", "false")
                .param("searchKey", "330102200002020015")).andReturn().getResponse().getContentAsString(), "$.rows[0].id");
        // The expected age is the whole years from the birth date to today, computed at run time,
        // so the assertion stays true as time passes.
        mvc.perform(get("/base/staff/staffInfo/getStaffInfo").cookie(admin).param("staffId", id.toString()))
                .andExpect(jsonPath("$.result.staffBasicInfo.age").value(java.time.Period.between(java.time.LocalDate.of(2000, 2, 2), java.time.LocalDate.now()).getYears()));
        // The update from OLD replaced 6001's mobile with the value in the file.
        mvc.perform(get(P + "staffBasicInfoByStaffId").cookie(admin).param("staffId", "6001")).andExpect(jsonPath("$.mobile").value("13911111111"));
        // Six columns, no mobile. Its department and role pair does not exist yet while the
        // company has departments, so the import stops on needAddWorkInfo and lists the pair as
        // department/role.
        String[] other = {"周六六", "330102200002020023", "2024-01-01", "2024-01-01", "质检部", "检验员"};
        mvc.perform(post(P + "importStaffFromExcel").cookie(admin).param("fileId", file(other)).param("isThirdParty", "false"))
                .andExpect(view().name("base/staff/import/needAddWorkInfo")).andExpect(model().attribute("list", contains("质检部/检验员")));
    }

    /** 模版的工号、是否放射工作人员存入工作信息，在岗状态与离岗时间存入岗位；覆盖导入时空白的工号保留已存的 */
    @Test
    void importWorkNo() throws Exception {
        Cookie admin = admin();
        // Gives 6001 a stored work number. A blank work-number cell in the file must then leave it
        // in place.
        MemoryStore.get(StaffBasicWork.class, 6001L).setWorkNo("G6001");
        // Full 13-column rows: work number in column 8, on-duty status and leave time in 10 and
        // 11, radiation flag in 12. The second row leaves mobile and work number blank.
        String[] fresh = {"孙六五", "330102200002020015", "2024-01-01", "2024-01-01", "生产部", "喷漆工", "13700000000", "", "G7001", "", "", "", "是"};
        String[] left = {"王六一", "330102199001010012", "2023-03-01", "2023-03-01", "生产部", "喷漆工", "", "", "", "", "离岗", "2026-12-01", "否"};
        mvc.perform(post(P + "importStaffFromExcel").cookie(admin).param("fileId", file(fresh, left)).param("isThirdParty", "false"))
                .andExpect(model().attribute("importResult", "本次已导入的条数是1,更新的条数是1"));
        Object id = com.jayway.jsonpath.JsonPath.read(mvc.perform(post(P + "listData").cookie(admin).param("isThirdParty", "false")
                .param("searchKey", "330102200002020015")).andReturn().getResponse().getContentAsString(), "$.rows[0].id");
        // The new person gets the file's work number, while 6001 keeps its stored one because its
        // cell was blank.
        mvc.perform(get(P + "staffBasicWork").cookie(admin).param("staffId", id.toString())).andExpect(jsonPath("$.result.workNo").value("G7001"));
        mvc.perform(get(P + "staffBasicWork").cookie(admin).param("staffId", "6001")).andExpect(jsonPath("$.result.workNo").value("G6001"));
        // Exports in the strict template layout to read back status, leave time and radiation
        // flag.
        byte[] xls = mvc.perform(get(P + "exportAllStaffListZJ").cookie(admin).param("isThirdParty", "false")).andReturn().getResponse().getContentAsByteArray();
        org.apache.poi.ss.usermodel.Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("本企业人员");
        java.util.Map<String, String> rows = new java.util.HashMap<>();
        // Keys each row by its column 0. Data rows map to columns 6, 7 and 8 joined, while rows 0
        // and 1 (title and header) map to an empty string. The new person's blank status cell
        // exports as on duty.
        sheet.forEach(r -> rows.put(r.getCell(0).getStringCellValue(), r.getRowNum() < 2 ? "" : r.getCell(6).getStringCellValue() + r.getCell(7).getStringCellValue() + r.getCell(8).getStringCellValue()));
        assertThat(rows).containsEntry("孙六五", "在岗是").containsEntry("王六一", "离岗2026-12-01否");
    }

    /** 页面导入的错误：格式不对、行数据有误 */
    @Test
    void importPageErrors() throws Exception {
        Cookie admin = admin();
        // An own-company sheet posted with isThirdParty true fails the format check, giving the
        // format view with isRight false.
        mvc.perform(post(P + "importStaffFromExcel").cookie(admin).param("fileId", file(NEW)).param("isThirdParty", "true"))
                .andExpect(view().name("base/staff/import/importStaffExcelFormatIsRight")).andExpect(model().attribute("isRight", false));
        // Both rows are bad: one ID number is too short and the other is empty. errorDataCount
        // counts each failing row, here 2.
        mvc.perform(post(P + "importStaffFromExcel").cookie(admin).param("fileId", file(card(NEW, "123"), card(NEW, "")))
                .param("isThirdParty", "false")).andExpect(view().name("base/staff/import/errorImportStaffsNew"))
                .andExpect(model().attribute("errorDataCount", 2));
    }

    /** 严格导入：无部门的企业自动补部门与岗位；首次上岗晚于最早体检时拒绝；空白模版 */
    @Test
    void strictImport() throws Exception {
        Cookie admin = admin();
        // card keeps the same ID number here, so it only serves as a changeable copy of OLD. The
        // first on-duty date is later than 6001's earliest check, which the strict import rejects
        // with a per-person message.
        String[] late = card(OLD, "330102199001010012");
        late[2] = "2023-03-01";
        mvc.perform(post(P + "importStaffZJFromExcel").cookie(admin).param("fileId", file(late)).param("isThirdParty", "false"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.result[0]").value("人员：王六一 身份证：330102199001010012的首次上岗时间不能晚于最早一次的体检时间;"));
        // Deletes every organisation of company 1 so the company has no departments. The next
        // strict import must then create the department and role named in the row.
        MemoryStore.list(CompanyOrganization.class, o -> java.util.Objects.equals(o.getCid(), 1L)).forEach(o -> MemoryStore.delete(CompanyOrganization.class, o.getId()));
        String[] row = {"孙六五", "330102200002020015", "2024-01-01", "2024-02-01", "新车间", "打磨工"};
        mvc.perform(post(P + "importStaffZJFromExcel").cookie(admin).param("fileId", file(row)).param("isThirdParty", "false"))
                .andExpect(jsonPath("$.result", contains("本次已导入的条数是1,更新的条数是0")));
        mvc.perform(post(P + "listData").cookie(admin).param("isThirdParty", "false").param("searchKey", "孙六五"))
                .andExpect(jsonPath("$.rows[0].orgName").value("新车间")).andExpect(jsonPath("$.rows[0].workName").value("打磨工"));
        // Clears the first on-duty date. The error names sheet row 3, the first data row, because
        // rows 1 and 2 hold the title and the header.
        String[] noFirst = row.clone();
        noFirst[2] = "";
        mvc.perform(post(P + "importStaffZJFromExcel").cookie(admin).param("fileId", file(noFirst)).param("isThirdParty", "false"))
                .andExpect(jsonPath("$.result", contains("第3行：首次上岗时间不能为空")));
        // The blank outside-staff template's header row (index 1) starts with the employing-unit
        // column.
        byte[] xls = mvc.perform(get(P + "exportBlankTemplateZJ").cookie(admin).param("isThirdParty", "true")).andReturn().getResponse().getContentAsByteArray();
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("外来人员").getRow(1).getCell(0).getStringCellValue()).isEqualTo("所属单位");
    }

    /** 外来人员导入的用工形式存入员工 */
    @Test
    void importOutsource() throws Exception {
        Cookie admin = admin();
        // Ten columns up to employment form. This employment form is expected to be stored as
        // outsource code 2.
        String[] row = {"孙六五", "330102200002020015", "2024-01-01", "2024-02-01", "生产部", "喷漆工", "", "宏达劳务有限公司", "", "劳务外包"};
        // Built by hand because file() always names the sheet for own-company staff.
        String fileId = String.valueOf(StaffExcel.store(bean(OssClientBean.class), StaffExcel.sheet(new HSSFWorkbook(), "外来人员", row)));
        mvc.perform(post(P + "importStaffZJFromExcel").cookie(admin).param("fileId", fileId).param("isThirdParty", "true"))
                .andExpect(jsonPath("$.result", contains("本次已导入的条数是1,更新的条数是0")));
        mvc.perform(post(P + "listData").cookie(admin).param("isThirdParty", "true").param("searchKey", "孙六五")).andExpect(jsonPath("$.rows[0].outsource").value(2));
    }

    /** 覆盖导入已有外来人员时用工形式与所属单位也更新 */
    @Test
    void coverOutsource() throws Exception {
        // The ID number of seeded outside staff 6003, so this import updates that record.
        String[] row = {"赵六三", "330102199505050034", "2024-01-01", "2024-02-01", "生产部", "喷漆工", "", "顺达劳务有限公司", "", "劳务外包"};
        String fileId = String.valueOf(StaffExcel.store(bean(OssClientBean.class), StaffExcel.sheet(new HSSFWorkbook(), "外来人员", row)));
        mvc.perform(post(P + "importStaffFromExcel").cookie(admin()).param("fileId", fileId).param("isThirdParty", "true"))
                .andExpect(model().attribute("importResult", "本次已导入的条数是0,更新的条数是1"));
        // Both the employment form, as code 2, and the employing unit are taken from the file.
        assertThat(MemoryStore.get(StaffInfo.class, 6003L)).extracting("outsource", "otherCompany").containsExactly((byte) 2, "顺达劳务有限公司");
    }

    /** 外来人员导出的用工形式：1 为劳务派遣，其余为劳务外包 */
    @Test
    void exportOutsource() throws Exception {
        Cookie admin = admin();
        byte[] xls = mvc.perform(get(P + "exportAllStaffList").cookie(admin).param("isThirdParty", "true")).andReturn().getResponse().getContentAsByteArray();
        // Row index 2 is the first data row. Before any change it exports as labour dispatch.
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("外来人员").getRow(2).getCell(1).getStringCellValue()).isEqualTo("劳务派遣");
        // Setting 6003's outsource to 2 directly in the store makes the next export show labour
        // outsourcing, so a value other than 1 maps there.
        MemoryStore.get(StaffInfo.class, 6003L).setOutsource((byte) 2);
        xls = mvc.perform(get(P + "exportAllStaffListZJ").cookie(admin).param("isThirdParty", "true")).andReturn().getResponse().getContentAsByteArray();
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("外来人员").getRow(2).getCell(1).getStringCellValue()).isEqualTo("劳务外包");
    }

    /** 导出简表与模版格式（带工作信息的工号与放射工作；记下导出日志） */
    @Test
    void exports() throws Exception {
        Cookie admin = admin();
        // Work numbers are set directly on the seeded work info so both exports can be checked for
        // them.
        MemoryStore.get(StaffBasicWork.class, 6001L).setWorkNo("G6001");
        MemoryStore.get(StaffBasicWork.class, 6003L).setWorkNo("G6003");
        byte[] xls = mvc.perform(get(P + "exportAllStaffList").cookie(admin).param("isThirdParty", "true")).andReturn().getResponse().getContentAsByteArray();
        Row row = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("外来人员").getRow(2);
        // In the simple outside-staff export, column 0 is the employing unit, 3 the name, 8 the
        // status and 2 the work number.
        assertThat(row.getCell(0).getStringCellValue() + row.getCell(3).getStringCellValue() + row.getCell(8).getStringCellValue()).isEqualTo("宏达劳务有限公司赵六三在岗");
        assertThat(row.getCell(2).getStringCellValue()).isEqualTo("G6003");
        // Marks 6001 as a radiation worker with type 1 before the own-company exports.
        mvc.perform(post(P + "editStaffBasicWork").cookie(admin).param("staffId", "6001").param("workNo", "G6001").param("isRadiation", "true").param("radiationType", "1"));
        xls = mvc.perform(get(P + "exportAllStaffListZJ").cookie(admin).param("isThirdParty", "false").param("searchKey", "王六一"))
                .andReturn().getResponse().getContentAsByteArray();
        row = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("本企业人员").getRow(2);
        // Strict own-company layout: ID number in column 1, first on-duty date in 2 and department
        // in 4. The radiation flag is in 8 and the work number in 12.
        assertThat(row.getCell(1).getStringCellValue() + row.getCell(2).getStringCellValue() + row.getCell(4).getStringCellValue()).isEqualTo("3301021990010100122023-03-01生产部");
        assertThat(row.getCell(12).getStringCellValue()).isEqualTo("G6001");
        assertThat(row.getCell(8).getStringCellValue()).isEqualTo("是");
        xls = mvc.perform(get(P + "exportAllStaffList").cookie(admin).param("isThirdParty", "false").param("searchKey", "王六一")).andReturn().getResponse().getContentAsByteArray();
        row = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("本企业人员").getRow(2);
        // The simple own-company export puts the radiation flag in column 16 and the name of type
        // 1 in column 18.
        assertThat(row.getCell(16).getStringCellValue() + row.getCell(18).getStringCellValue()).isEqualTo("是核燃料循环");
        // Exporting is expected to leave a change-log entry whose field is staffExport.
        assertThat(MemoryStore.all(StaffFieldChangeLog.class)).extracting(StaffFieldChangeLog::getField).contains("staffExport");
    }
}
