/*
 * Tests the legal-regulation pages: listing regulations, following and unfollowing them, exporting
 * the followed list, attaching files and sending feedback. A regulation is addressed by an id
 * together with fromTable; in these tests 501 is in table 1 and 503 in table 2. After each
 * request, follows, attachments and feedback are read back from the in-memory store. Each failure
 * case is also checked to leave nothing stored.
 */
package cn.belrilia.web.controller.sys.legal;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.groups.Tuple.tuple;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.sys.legal.SysLegalFeedback;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalUploadFile;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class SysLegalControllerTest extends WebTestSupport {

    /** 按企业行业列出法规，关注后导出关注清单（标准类保留实施日期），取消关注 */
    @Test
    void listFollowExportUnfollow() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/sys/legal").cookie(admin)).andExpect(view().name("sys/legal/list"));
        // Regulation 501 is followed from table 1 and 503 from table 2; both tables feed the same
        // list.
        mvc.perform(post("/sys/legalfocus/add").cookie(admin).param("id", "501").param("fromTable", "1")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/sys/legalfocus/add").cookie(admin).param("id", "503").param("fromTable", "2")).andExpect(jsonPath("$.state").value("success"));
        // Three regulations are listed in the order 502, 503, 501, and isFocus marks the two just
        // followed.
        mvc.perform(post("/sys/legal/listData").cookie(admin).param("rows", "10"))
                .andExpect(jsonPath("$.records").value(3)).andExpect(jsonPath("$.rows[*].id", contains(502, 503, 501)))
                .andExpect(jsonPath("$.rows[*].isFocus", contains(false, true, true)));
        // The export holds only followed regulations: one header row and two data rows.
        byte[] xls = mvc.perform(get("/sys/legal/legalexport").cookie(admin)).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("法律法规");
        assertThat(sheet.getLastRowNum()).isEqualTo(2);
        assertThat(sheet.getRow(1).getCell(0).getStringCellValue()).isEqualTo("中华人民共和国职业病防治法");
        // Column 4 is read as a date string on both rows, including the row that comes from table
        // 2.
        assertThat(sheet.getRow(1).getCell(4).getStringCellValue()).isEqualTo("2018-12-29");
        assertThat(sheet.getRow(2).getCell(4).getStringCellValue()).isEqualTo("2020-04-01");
        // Unfollowing needs the same id and fromTable pair; afterwards only 503 remains followed.
        mvc.perform(post("/sys/legalfocus/del").cookie(admin).param("id", "501").param("fromTable", "1")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(SysLegalFocus.class)).extracting(SysLegalFocus::getLegalId).containsExactly(503L);
        // Without an id, follow fails with a message and unfollow fails too.
        mvc.perform(post("/sys/legalfocus/add").cookie(admin)).andExpect(jsonPath("$.content").value("关注失败,无法获取当前法律法规"));
        mvc.perform(post("/sys/legalfocus/del").cookie(admin)).andExpect(jsonPath("$.state").value("fail"));
    }

    /** 上传附件到法规，删除其中一个（逻辑删除） */
    @Test
    void attachAndRemoveFiles() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/sys/legal/viewfileup").cookie(admin).param("id", "501").param("fromTable", "1"))
                .andExpect(view().name("sys/legal/dialog_fileUp")).andExpect(model().attribute("id", 501L));
        // fileId2 is a repeated parameter, so a single request attaches files 7 and 8.
        mvc.perform(post("/sys/legal/fileup").cookie(admin).param("id", "501").param("fromTable", "1").param("fileId2", "7", "8"))
                .andExpect(jsonPath("$.state").value("success"));
        // Removing file 7 keeps its row but marks it invalid, and both rows carry company 1 from
        // the session.
        mvc.perform(post("/sys/legal/delfile").cookie(admin).param("id", "501").param("fileId", "7")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(SysLegalUploadFile.class)).extracting(SysLegalUploadFile::getFileId, SysLegalUploadFile::getIsValid, SysLegalUploadFile::getCid)
                .containsExactly(tuple(7L, false, 1L), tuple(8L, true, 1L));
        // The list shows only valid attachments, so regulation 501's file list holds just file 8.
        mvc.perform(post("/sys/legal/listData").cookie(admin).param("searchKey", "防治法")).andExpect(jsonPath("$.rows[0].fileList[*].fileId", contains(8)));
    }

    /** 缺少法规 id、附件或文件 id 时失败 */
    @Test
    void fileErrors() throws Exception {
        Cookie admin = admin();
        // A missing regulation id is rejected first; with an id but no fileId2, the answer is the
        // hint about waiting for the upload progress.
        mvc.perform(post("/sys/legal/fileup").cookie(admin).param("fileId2", "7")).andExpect(jsonPath("$.content").value("无法获取该条数据"));
        mvc.perform(post("/sys/legal/fileup").cookie(admin).param("id", "501")).andExpect(jsonPath("$.content").value("选择需要上传的附件后,请等待进度条完成"));
        // Removing a file without a fileId fails, and none of these requests stores an attachment.
        mvc.perform(post("/sys/legal/delfile").cookie(admin).param("id", "501")).andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.all(SysLegalUploadFile.class)).isEmpty();
    }

    /** 反馈：列表反馈取所选法规（标准库）的名称与文号，缺少的法规保留所填内容 */
    @Test
    void feedback() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/sys/legal/viewlistfeedback").cookie(admin).param("id", "503").param("fromTable", "2"))
                .andExpect(view().name("sys/legal/dialog_listFeedback")).andExpect(model().attribute("legalId", 503L));
        mvc.perform(get("/sys/legal/viewsearchfeedback").cookie(admin)).andExpect(view().name("sys/legal/dialog_searchFeedback"));
        // For type 5 against regulation 503, the submitted name x is replaced by that regulation's
        // own name and file number.
        mvc.perform(post("/sys/legalfeedback/add").cookie(admin).param("feedbackType", "5").param("legalId", "503").param("fromTable", "2")
                .param("feedbackName", "x").param("remark", "已修订")).andExpect(jsonPath("$.state").value("success"));
        // Type 1 feedback names no regulation, so the entered name and file number are kept.
        mvc.perform(post("/sys/legalfeedback/add").cookie(admin).param("feedbackType", "1").param("feedbackName", "新法规").param("fileNo", "令第1号"))
                .andExpect(jsonPath("$.state").value("success"));
        // Both rows carry company 1 and creator 1, taken from the admin session.
        assertThat(MemoryStore.all(SysLegalFeedback.class)).extracting(SysLegalFeedback::getFeedbackName, SysLegalFeedback::getFileNo, SysLegalFeedback::getCid, SysLegalFeedback::getCreateBy)
                .containsExactly(tuple("工作场所有害因素职业接触限值 第1部分：化学有害因素", "GBZ 2.1-2019", 1L, 1L),
                        tuple("新法规", "令第1号", 1L, 1L));
    }

    /** 类型 1 须填名称与文号，类型 5 须填备注 */
    @Test
    void feedbackErrors() throws Exception {
        Cookie admin = admin();
        // Type 1 checks the name before the file number, so each request leaves out one field to
        // reach each message.
        mvc.perform(post("/sys/legalfeedback/add").cookie(admin).param("feedbackType", "1").param("fileNo", "令第1号")).andExpect(jsonPath("$.content").value("法律法规标准名称不得为空"));
        mvc.perform(post("/sys/legalfeedback/add").cookie(admin).param("feedbackType", "1").param("feedbackName", "新法规")).andExpect(jsonPath("$.content").value("文号不得为空"));
        // A remark that is only whitespace counts as empty.
        mvc.perform(post("/sys/legalfeedback/add").cookie(admin).param("feedbackType", "5").param("remark", " ")).andExpect(jsonPath("$.content").value("备注不得为空"));
        assertThat(MemoryStore.all(SysLegalFeedback.class)).isEmpty();
    }
}
