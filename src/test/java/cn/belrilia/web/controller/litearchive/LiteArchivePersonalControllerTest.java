/*
 * Exercises the personal archive endpoints under /liteArchive for company 1. It covers listing,
 * creating archives for staff, storage location and attachments, staff document info and its
 * download, and invalidation. It also covers check-result import and export, the view-button
 * redirect, and super-admin cleanup. Assertions read LiteArchiveFilePersonal rows straight from
 * MemoryStore through arc, so they see what the controllers saved rather than what the responses
 * report. In personalArchives each step builds on the last. Attachment and invalidation checks
 * reuse archive 19130, and the final add relies on the earlier adds to show that document numbers
 * are not issued again.
 */
package cn.belrilia.web.controller.litearchive;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.belrilia.web.util.AppConfigHolder;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.Test;

class LiteArchivePersonalControllerTest extends WebTestSupport {

    /**
     * Reads a personal archive by id without filtering by company or validity, so invalidated rows
     * are still returned.
     */
    private static LiteArchiveFilePersonal arc(Long id) {
        return MemoryStore.get(LiteArchiveFilePersonal.class, id);
    }

    /** 个人档案：列表、为未建档员工建档、登记存放位置、附件增删、人员档案信息与下载、删除，再建档取新号 */
    @Test
    void personalArchives() throws Exception {
        Cookie admin = admin();
        // The staffName filter matches a fragment, and the partial name returns only archive
        // 19130.
        mvc.perform(post("/liteArchive/personalData").cookie(admin).param("staffName", "管理")).andExpect(jsonPath("$.rows[*].id", contains(19130)));
        mvc.perform(post("/liteArchive/personalDetail").cookie(admin).param("id", "19130")).andExpect(model().attribute("title", "管理员的个人职业健康监护档案"));
        // Staff 1 already has archive 19130, so only staff 2 gains a row; the query below finds
        // exactly two names for staff ids up to 2.
        mvc.perform(post("/liteArchive/addPersonalArchive").cookie(admin).param("staffIds", "1,2")).andExpect(jsonPath("$.result").value("新增成功"));
        assertThat(MemoryStore.list(LiteArchiveFilePersonal.class, p -> p.getCid() == 1L && p.getStaffId() <= 2L)).extracting(LiteArchiveFilePersonal::getStaffName).containsExactly("管理员", "张三");
        mvc.perform(post("/liteArchive/getDocStaffIds").cookie(admin)).andExpect(jsonPath("$.result", endsWith(",1,2")));
        mvc.perform(post("/liteArchive/batchUpdatePersonalRegister").cookie(admin).param("archiveIds", "19130").param("storageLocation", "C柜"))
                .andExpect(jsonPath("$.result").value("成功"));
        // fileUpPersonal appends the ids given as repeated fileId2 values; deleting 7 then leaves
        // 8, and the storage location set above is kept on the same row.
        mvc.perform(post("/liteArchive/fileUpPersonal").cookie(admin).param("id", "19130").param("fileId2", "7", "8")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/liteArchive/delPersonalfile").cookie(admin).param("id", "19130").param("fileId", "7")).andExpect(jsonPath("$.state").value("success"));
        assertThat(arc(19130L)).extracting(LiteArchiveFilePersonal::getStorageLocation, LiteArchiveFilePersonal::getFileIds).containsExactly("C柜", "8");
        // fileUpPersonalNow replaces the attachment list rather than appending, so only 9 remains.
        mvc.perform(post("/liteArchive/fileUpPersonalNow").cookie(admin).param("id", "19130").param("fileId2", "9")).andExpect(jsonPath("$.state").value("success"));
        assertThat(arc(19130L).getFileIds()).isEqualTo("9");
        // Staff 1's info carries the number of archive 19130.
        mvc.perform(get("/liteArchive/getStaffDocInfo").cookie(admin).param("staffId", "1"))
                .andExpect(jsonPath("$.result.realName").value("管理员")).andExpect(jsonPath("$.result.docNumber").value("GR1-0001"));
        // The body is decoded explicitly as UTF-8 so that the Chinese label compares correctly.
        assertThat(mvc.perform(get("/liteArchive/downloadStaffDocInfo").cookie(admin).param("staffId", "1")).andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8))
                .contains("档案号：GR1-0001");
        mvc.perform(post("/liteArchive/updatePersonalDoc").cookie(admin).param("archiveIds", "19130")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/liteArchive/updatePersonalArchive").cookie(admin).param("archiveId", "19130")).andExpect(jsonPath("$.result").value("更新成功"));
        // Deleting marks the archive invalid rather than removing it; arc still finds the row with
        // isValid false.
        mvc.perform(post("/liteArchive/delPersonalDoc").cookie(admin).param("archiveIds", "19130")).andExpect(jsonPath("$.state").value("success"));
        assertThat(arc(19130L).getIsValid()).isFalse();
        // Re-adding staff 1 creates a new archive with a fresh number. After GR1-0001 and staff
        // 2's GR1-0003, the next number is GR1-0004, so the invalidated archive's number is not
        // reused.
        mvc.perform(post("/liteArchive/addPersonalArchive").cookie(admin).param("staffIds", "1")).andExpect(jsonPath("$.result").value("新增成功"));
        assertThat(MemoryStore.list(LiteArchiveFilePersonal.class, p -> p.getCid() == 1L && p.getStaffId() <= 2L)).as("档案号不重发")
                .extracting(LiteArchiveFilePersonal::getDocNo).containsExactly("GR1-0001", "GR1-0003", "GR1-0004");
    }

    /** 缺参数、无存放位置、查无人员时失败 */
    @Test
    void personalErrors() throws Exception {
        Cookie admin = admin();
        // Each call leaves out one required input or names an unknown staff id. The inputs left
        // out are the storage location, the archive ids, fileId2, fileId and archiveIds. Each call
        // answers with its own content message.
        mvc.perform(post("/liteArchive/batchUpdatePersonalRegister").cookie(admin).param("archiveIds", "19130")).andExpect(jsonPath("$.content").value("存放位子不能为空"));
        mvc.perform(post("/liteArchive/batchUpdatePersonalRegister").cookie(admin).param("storageLocation", "C柜")).andExpect(jsonPath("$.content").value("未勾选人员"));
        mvc.perform(post("/liteArchive/fileUpPersonal").cookie(admin).param("id", "19130")).andExpect(jsonPath("$.content").value("参数错误"));
        mvc.perform(post("/liteArchive/delPersonalfile").cookie(admin).param("id", "19130")).andExpect(jsonPath("$.content").value("参数错误"));
        mvc.perform(post("/liteArchive/updatePersonalDoc").cookie(admin)).andExpect(jsonPath("$.content").value("参数错误"));
        mvc.perform(get("/liteArchive/getStaffDocInfo").cookie(admin).param("staffId", "999")).andExpect(jsonPath("$.content").value("没找到数据"));
    }

    /** 导入检测结果记入同名人员档案（查无档案的行报错、空文件提示），再导出 */
    @Test
    void importAndExportCheckResults() throws Exception {
        Cookie admin = admin();
        // The page exposes the caller's company id, 1 for this admin.
        mvc.perform(get("/liteArchive/checkResultList").cookie(admin)).andExpect(model().attribute("cid", 1L));
        // The workbook is written where the SysFileModel destPath below points, relative to
        // ossclient.ossdir, so the import finds it by file id.
        File xls = new File(AppConfigHolder.getConfig("ossclient.ossdir"), "archive/19950.xls");
        xls.getParentFile().mkdirs();
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            // POI names an unnamed first sheet Sheet0, which is why getSheet can fetch it for the
            // data row; row 0 holds only a header cell.
            book.createSheet().createRow(0).createCell(0).setCellValue("姓名");
            Row r = book.getSheet("Sheet0").createRow(1);
            // Nine columns in order: name, archive number, job, check date, testing station,
            // hazard, result, protection, and an empty last cell; the import records the row on
            // the archive of the staff member with that name.
            String[] v = {"管理员", "GR1-0001", "喷漆", "2026-03-01", "某检测站", "噪声", "合格", "耳塞", ""};
            for (int i = 0; i < v.length; i++) {
                r.createCell(i).setCellValue(v[i]);
            }
            book.write(out);
        }
        SysFileModel f = new SysFileModel();
        f.setId(19950L);
        f.setFileName("检测结果.xls");
        f.setDestPath("archive/19950.xls");
        MemoryStore.save(f);
        // Importing for the given year sets checkYear and joins hazard and result with a
        // full-width colon, giving 噪声：合格 on archive 19130.
        mvc.perform(post("/liteArchive/imporCheckResultData").cookie(admin).param("fileId", "19950").param("year", "2026")).andExpect(jsonPath("$.result").value("导入成功"));
        assertThat(arc(19130L)).extracting(LiteArchiveFilePersonal::getCheckYear, LiteArchiveFilePersonal::getCheckResult).containsExactly(2026, "噪声：合格");
        byte[] out = mvc.perform(post("/liteArchive/exportCheckResult").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        // Export rows are picked out by archive number in column 1, and column 6 holds the
        // combined result.
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(out)).getSheetAt(0)).filteredOn(r -> "GR1-0001".equals(r.getCell(1).getStringCellValue()))
                .extracting(r -> r.getCell(6).getStringCellValue()).containsExactly("噪声：合格");
        // With the archive removed, the same row has no match, so the import reports state warning
        // and lists the name with its reason.
        MemoryStore.delete(LiteArchiveFilePersonal.class, 19130L);
        mvc.perform(post("/liteArchive/imporCheckResultData").cookie(admin).param("fileId", "19950").param("year", "2026"))
                .andExpect(jsonPath("$.state").value("warning")).andExpect(jsonPath("$.result").value("[管理员：没有该人员的个人档案]"));
        // Deleting the workbook leaves the SysFileModel row pointing at nothing; the endpoint
        // reports this as an upload with no data.
        xls.delete();
        mvc.perform(post("/liteArchive/imporCheckResultData").cookie(admin).param("fileId", "19950").param("year", "2026"))
                .andExpect(jsonPath("$.result").value("上传的文件中没有数据，请重新上传"));
    }

    /** 有在岗体检时去体检页，否则去最新的风险记录 */
    @Test
    void viewButtonTarget() throws Exception {
        Cookie admin = admin();
        // Every physical check is cleared, so the first call can only pick the risk record.
        MemoryStore.list(PhcPhysicalCheckV3221.class, c -> true).forEach(c -> MemoryStore.delete(PhcPhysicalCheckV3221.class, c.getId()));
        // A company 1 risk record with generation source 10 and list type 0 is the record the
        // first redirect is expected to point at.
        ReformItemBasic risk = new ReformItemBasic();
        risk.setCid(1L);
        risk.setGenerationSource((byte) 10);
        risk.setListType(0);
        MemoryStore.save(risk);
        mvc.perform(post("/liteArchive/goToView").cookie(admin)).andExpect(jsonPath("$.result", startsWith("/riskResolution/riskInfo?id=")));
        // Once a check with checkType 2 exists for company 1, goToView switches to the check page
        // even though the risk record is still present.
        PhcPhysicalCheckV3221 check = new PhcPhysicalCheckV3221();
        check.setCid(1L);
        check.setCheckType(2);
        MemoryStore.save(check);
        mvc.perform(post("/liteArchive/goToView").cookie(admin)).andExpect(jsonPath("$.result").value("/work/newCheck/toIndex"));
    }

    /** 清理脏数据（仅超级管理员）：删除重复的与员工已不在册的个人档案 */
    @Test
    void cleanDirtyData() throws Exception {
        // Two extra rows for company 1: a duplicate for staff 1, who already has 19130, and one
        // for staff id 998, which the cleanup treats as no longer on the staff list.
        MemoryStore.save(new LiteArchiveFilePersonal().setCid(1L).setStaffId(1L).setStaffName("管理员"));
        MemoryStore.save(new LiteArchiveFilePersonal().setCid(1L).setStaffId(998L).setStaffName("离职"));
        // A company admin is refused; only the super admin may run the cleanup.
        mvc.perform(get("/liteArchive/handDirtyData").cookie(admin()).param("cids", "1"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("非法请求"));
        // Both extra rows are removed, a count of 2, and the original 19130 is the only row left
        // for those two staff ids.
        mvc.perform(get("/liteArchive/handDirtyData").cookie(superAdmin()).param("cids", "1")).andExpect(jsonPath("$.result").value("已处理2条"));
        assertThat(MemoryStore.list(LiteArchiveFilePersonal.class, p -> p.getCid() == 1L && (p.getStaffId() == 1L || p.getStaffId() == 998L)))
                .extracting(LiteArchiveFilePersonal::getId).containsExactly(19130L);
    }
}
