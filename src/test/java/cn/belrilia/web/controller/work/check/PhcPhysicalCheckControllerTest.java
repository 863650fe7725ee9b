/*
 * Tests the physical-check work module. It covers creating checks, validating planned headcounts
 * per check type, finishing, listing, exporting, cancelling and deleting, the edit page's
 * check-type list, and two import paths that read an .xls file by URL. upload builds a workbook in
 * memory and serves it from a local HttpServer started on first use. It then saves a SysFileModel
 * whose destPath points at that server, so the controller downloads the file over HTTP, and stop
 * shuts the server after each test. The import tests judge success by the
 * PhcPhysicalCheckDataResult rows stored for check 11002.
 */
package cn.belrilia.web.controller.work.check;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.groups.Tuple.tuple;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import com.sun.net.httpserver.HttpServer;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.*;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** 体检工作；导入时上传的 .xls 由本机一个小 HTTP 服务提供（文件存储替身的地址） */
class PhcPhysicalCheckControllerTest extends WebTestSupport {

    /** 新增体检工作（业务编号）、核对计划人数、完成、导出已完成清单、作废与删除 */
    @Test
    void manageChecks() throws Exception {
        Cookie admin = admin();
        // The expected factors count is computed from the store: the number of distinct harm ids
        // among company 1's HarmfactorWorkSourceInfoVo rows, so the assertion follows the seed
        // data. The generated business number must start with TJ.
        mvc.perform(get("/work/check/add").cookie(admin)).andExpect(view().name("work/check/check_edit"))
                .andExpect(model().attribute("data", hasProperty("no", startsWith("TJ")))).andExpect(model().attribute("factors", (int) MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> h.getCid() == 1L).stream().map(HarmfactorWorkSourceInfoVo::getHarmId).distinct().count()));
        // The new check's id is read from the JSON reply as an Integer and reused below for
        // finishing and cancelling.
        String id = String.valueOf(com.jayway.jsonpath.JsonPath.<Integer>read(mvc.perform(post("/work/check/info").cookie(admin).param("workName", "年中体检")
                .param("checkDate", "2026-06-01").param("checkTypes[0].checkType", "2").param("checkTypes[0].needCheckTotal", "5").param("reportFilesIds", "7"))
                .andExpect(jsonPath("$.result.checkTypeNames").value("在岗期间")).andReturn().getResponse().getContentAsString(), "$.result.id"));
        // For check 11001, a planned total of 1 for type 2 is answered with that type's name and a
        // trailing comma, while a total of 2 is accepted.
        mvc.perform(post("/work/check/checkData").cookie(admin).param("id", "11001").param("checkTypes[0].checkType", "2").param("checkTypes[0].needCheckTotal", "1"))
                .andExpect(jsonPath("$.content").value("在岗期间,"));
        mvc.perform(post("/work/check/checkData").cookie(admin).param("id", "11001").param("checkTypes[0].checkType", "2").param("checkTypes[0].needCheckTotal", "2"))
                .andExpect(jsonPath("$.content").value("操作成功"));
        // Finishing the new check reports the done status. The reply carries no reportFiles and
        // keeps the check-type name given at creation.
        mvc.perform(post("/work/check/finishedInfo").cookie(admin).param("id", id).param("checkTypes[0].needCheckTotal", "5")).andExpect(jsonPath("$.result.statusName").value("已完成"))
                .andExpect(jsonPath("$.result.reportFiles", hasSize(0))).andExpect(jsonPath("$.result.checkTypeNames").value("在岗期间"));
        // With checkType 2, the newly created check lists first, followed by the seeded checks in
        // the order given.
        mvc.perform(post("/work/check/listData").cookie(admin).param("checkType", "2"))
                .andExpect(jsonPath("$.rows[*].workName", contains("年中体检", "2024年5月在岗体检", "2025年4月在岗体检", "2026年3月在岗体检", "2025年度在岗体检", "2026年度在岗体检",
                        "2026年4月在岗体检", "2025年5月在岗体检", "2026年3月职业健康检查")));
        byte[] xls = mvc.perform(get("/work/check/export").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        // Only the export's last row index is asserted, not its cell contents.
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0).getLastRowNum()).isEqualTo(13);
        // The unreported list is read while check 11001 still exists, and must return 18004,
        // 11001, 2 and 1 in that order.
        mvc.perform(get("/work/check/unreport/list").cookie(admin)).andExpect(jsonPath("$[*].id", contains(18004, 11001, 2, 1)));
        mvc.perform(post("/work/check/cancel/" + id).cookie(admin)).andExpect(jsonPath("$.content").value("作废成功"));
        // Cancelling only sets isCancel and keeps the check. Delete, by contrast, removes check
        // 11001 along with every PhcPhysicalCheckData row tied to it.
        assertThat(MemoryStore.get(PhcPhysicalCheck.class, Long.valueOf(id)).getIsCancel()).isTrue();
        mvc.perform(delete("/work/check/del/11001").cookie(admin)).andExpect(jsonPath("$.content").value("删除成功"));
        assertThat(MemoryStore.get(PhcPhysicalCheck.class, 11001L)).isNull();
        assertThat(MemoryStore.list(PhcPhysicalCheckData.class, d -> Long.valueOf(11001).equals(d.getCheckId()))).isEmpty();
    }

    /** 编辑页每种监护种类只列一次 */
    @Test
    void editListsEachCheckTypeOnce() throws Exception {
        // The five check types must each appear once, in exactly this order.
        mvc.perform(get("/work/check/edit").cookie(admin()).param("id", "11001")).andExpect(model().attribute("checkTypes", arrayContaining(hasProperty("name", is("上岗前")),
                hasProperty("name", is("在岗期间")), hasProperty("name", is("离岗时")), hasProperty("name", is("应急")), hasProperty("name", is("离岗后")))));
    }


    /**
     * Maps request paths of the form /f<id> to workbook bytes. The server handler looks files up
     * here, so an entry must be added before its URL is requested.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Created by the first upload in a test and reused by later uploads in the same test.
     */
    private HttpServer server;

    @AfterEach
    void stop() {
        // Tests that never call upload leave server null, so there is nothing to stop.
        if (server != null) {
            server.stop(0);
        }
    }

    /** 以 sheets（表名 → 各行）做 .xls，登记为文件 id，返回 id */
    private String upload(long id, String ext, Map<String, String[][]> sheets) throws Exception {
        HSSFWorkbook book = new HSSFWorkbook();
        sheets.forEach((name, rows) -> {
            Sheet s = book.createSheet(name);
            for (int r = 0; r < rows.length; r++) {
                // Array row r lands on sheet row index r+2. The second array row therefore sits at
                // index 3, which the import reports as row 4 in its 1-based message.
                Row row = s.createRow(r + 2);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
        });
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        book.write(out);
        // The bytes are registered before the server may be created, so the file can be fetched as
        // soon as its record exists.
        files.put("/f" + id, out.toByteArray());
        if (server == null) {
            // Port 0 lets the system pick a free port; the chosen port is read back when building
            // destPath.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ex -> {
                // Files are looked up by the URI path alone, matching the /f<id> keys.
                byte[] b = files.get(ex.getRequestURI().getPath());
                ex.sendResponseHeaders(200, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            });
            server.start();
        }
        // The record supplies the extension the import checks and the URL it downloads from.
        SysFileModel f = new SysFileModel();
        f.setId(id);
        f.setFileExt(ext);
        f.setDestPath("http://127.0.0.1:" + server.getAddress().getPort() + "/f" + id);
        MemoryStore.save(f);
        return String.valueOf(id);
    }

    /** 单表导入：对上在册人员的行存为结论，对不上的行报出；无编辑权限的用户导入不存 */
    @Test
    void importSingle() throws Exception {
        // The first row matches stored staff 11001 by name and id card. The second row has an
        // unknown name and is expected to be rejected as a missing person.
        String id = upload(11101, "xls", Map.of("Sheet1", new String[][] {{"李四", "330102199202022343", "2026-03-02", "复查", "血压高", ""},
                {"无名", "1", "", "复查", "", ""}}));
        // user2 has no edit rights. Its reply is ignored, and the next assertion checks that
        // nothing was stored for check 11002.
        mvc.perform(post("/work/check/import").cookie(login("user2")).param("fileId", id).param("checkId", "11002").param("checkType", "1"));
        assertThat(MemoryStore.list(PhcPhysicalCheckDataResult.class, r -> Long.valueOf(11002).equals(r.getCheckId()))).isEmpty();
        // Rejected rows are reported first, followed by the count of rows saved.
        mvc.perform(post("/work/check/import").cookie(admin()).param("fileId", id).param("checkId", "11002").param("checkType", "1"))
                .andExpect(jsonPath("$.result", contains("第4行：人员不存在", "成功导入1条")));
        assertThat(MemoryStore.list(PhcPhysicalCheckDataResult.class, r -> Long.valueOf(11002).equals(r.getCheckId())))
                .extracting(PhcPhysicalCheckDataResult::getStaffId, PhcPhysicalCheckDataResult::getResultInfo).containsExactly(tuple(11001L, "血压高"));
        // This upload differs from a valid one in its xlsx extension, and the reply states that
        // only xls is accepted.
        mvc.perform(post("/work/check/import").cookie(admin()).param("fileId", upload(11102, "xlsx", Map.of("Sheet1", new String[][] {}))))
                .andExpect(jsonPath("$.result").value("上传文件不正确，请上传xls文件"));
        // No SysFileModel exists with id 99, which yields the file-not-found message.
        mvc.perform(post("/work/check/import").cookie(admin()).param("fileId", "99")).andExpect(jsonPath("$.result").value("上传文件不不存在，请重新上传"));
    }

    /** 互动四步导入：校验文件与必填、同名冲突、比对在册人员，确认后保存已有、新增与确认的人员；无编辑权限的用户保存不了 */
    @Test
    void importHudong() throws Exception {
        Cookie admin = admin();
        // The single row in this sheet has no work number. Step 1 still succeeds, while step 2
        // fails on that empty required cell.
        String bad = upload(11103, "xls", Map.of("目前未见异常", new String[][] {{"周八", "", ""}}));
        mvc.perform(post("/work/check/importHudongStep1").cookie(admin).param("fileId", bad)).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/work/check/importHudongStep2").cookie(admin).param("fileId", bad))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.result[0].errorReasons", contains("工号为空")));
        // The step-2 page shows the same single error row in its model.
        mvc.perform(get("/work/check/importHudongStep2Page").cookie(admin).param("fileId", bad)).andExpect(model().attribute("errorDataList", hasSize(1)));
        // The first sheet holds two rows with work numbers and id cards, one of them a staff
        // member not yet stored. The second sheet holds a row for the staff stored as id 2 with
        // work number X9.
        String id = upload(11104, "xls", Map.of("目前未见异常", new String[][] {{"李四", "A002", "330102199202022343"}, {"孙七", "B001", "330102199505050034"}},
                "复查", new String[][] {{"张三", "X9", "", "", "复查听力"}}));
        Cookie user2 = login("user2");
        // user2 runs steps 2 to 4 and the final save without any reply being checked. Only the
        // empty result set for check 11002 afterwards matters.
        for (int step = 2; step <= 4; step++) {
            mvc.perform(post("/work/check/importHudongStep" + step).cookie(user2).param("fileId", id));
        }
        mvc.perform(post("/work/check/importHudongFinal").cookie(user2).param("fileId", id).param("checkId", "11002").param("checkType", "1"));
        assertThat(MemoryStore.list(PhcPhysicalCheckDataResult.class, r -> Long.valueOf(11002).equals(r.getCheckId()))).isEmpty();
        mvc.perform(post("/work/check/importHudongStep2").cookie(admin).param("fileId", id)).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/work/check/importHudongStep3").cookie(admin).param("fileId", id)).andExpect(jsonPath("$.state").value("success"));
        // Step 4 fails with one entry that needs a decision: staff 2, flagged as type 2.
        mvc.perform(post("/work/check/importHudongStep4").cookie(admin).param("fileId", id))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.result[0].staffId").value(2)).andExpect(jsonPath("$.result[0].type").value(2));
        mvc.perform(get("/work/check/importHudongStep4Page").cookie(admin).param("fileId", id)).andExpect(model().attribute("type2", hasSize(1)));
        // needHandleDatas resolves that entry with status 1. It points to the sheet and the
        // 1-based row 3 where the staff appears, which is the first data row written at index 2.
        mvc.perform(post("/work/check/importHudongFinal").cookie(admin).param("fileId", id).param("checkId", "11002").param("checkType", "1")
                .param("needHandleDatas[0].staffName", "张三").param("needHandleDatas[0].staffId", "2").param("needHandleDatas[0].status", "1")
                .param("needHandleDatas[0].sheetNames[0]", "复查").param("needHandleDatas[0].rowNums[0]", "3")).andExpect(jsonPath("$.result").value("导入成功!"));
        // Rows from the first sheet are stored with examResult 1 and the row from the second sheet
        // with 2. The newly created staff member gets a result like the others.
        assertThat(MemoryStore.list(PhcPhysicalCheckDataResult.class, r -> Long.valueOf(11002).equals(r.getCheckId())))
                .extracting(r -> MemoryStore.get(StaffInfo.class, r.getStaffId()).getStaffName(), PhcPhysicalCheckDataResult::getExamResult)
                .containsExactlyInAnyOrder(tuple("李四", (byte) 1), tuple("孙七", (byte) 1), tuple("张三", (byte) 2));
        // Confirming staff 2 applies the sheet's work number X9 to the stored work record.
        mvc.perform(get("/base/staff/staffInfo/staffBasicWork").cookie(admin).param("staffId", "2")).andExpect(jsonPath("$.result.workNo").value("X9")).andExpect(jsonPath("$.result.orgId").value(2));
        Long added = MemoryStore.findOne(StaffInfo.class, s -> "孙七".equals(s.getStaffName())).getId();
        // The staff member created from the file takes its id card from the row.
        mvc.perform(get("/base/staff/staffInfo/getStaffBasicInfoViewPageByStaffId").cookie(admin).param("staffId", added.toString()))
                .andExpect(model().attribute("staffBasicInfo", hasProperty("idCard", is("330102199505050034"))));
        // The new staff member's age comes back as a number, and its work number is taken from the
        // row.
        mvc.perform(get("/base/staff/staffInfo/getStaffInfo").cookie(admin).param("staffId", added.toString())).andExpect(jsonPath("$.result.staffBasicInfo.age").isNumber())
                .andExpect(jsonPath("$.result.staffBasicWork.workNo").value("B001"));
    }
}
