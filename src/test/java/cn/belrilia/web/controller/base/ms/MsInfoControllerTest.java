/*
 * Exercises the management-policy controller under /base/ms/info through MockMvc, sending the
 * admin cookie on every request. One scenario runs in a fixed order: it attaches two files to
 * policy 8632 and detaches one of them. It then checks that the list JSON and the exported XLS
 * show only the attachment that remains. The other tests check that calls without an attachment id
 * fail and record no business-data update message, and that attaching a file to another policy
 * raises the upload count.
 */
package cn.belrilia.web.controller.base.ms;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.ms.*;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import cn.belrilia.modules.health.compliance.service.impl.BusinessDataUpdateRefreshServiceImpl.BusinessDataUpdateMsg;

class MsInfoControllerTest extends WebTestSupport {

    /** 管理制度：上传附件（记业务数据更新消息）、删除其中一个、列表显示附件名与更新人，导出 */
    @Test
    void policies() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/base/ms/info").cookie(admin)).andExpect(view().name("views/billboardManagement/msInfo_list"));
        mvc.perform(get("/base/ms/info/viewfileup/8632").cookie(admin)).andExpect(view().name("views/billboardManagement/dialog_fileUp")).andExpect(model().attribute("id", 8632L));
        // fileId2 is sent as a repeated parameter, so this one request attaches both 8622 and
        // 8623.
        mvc.perform(post("/base/ms/info/fileup").cookie(admin).param("id", "8632").param("fileId2", "8622", "8623")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/base/ms/info/delfile").cookie(admin).param("id", "8632").param("fileId", "8622")).andExpect(jsonPath("$.state").value("success"));
        // Two "03" messages come from two calls, the upload and the delete, so the two-file upload
        // recorded a single message.
        assertThat(MemoryStore.all(BusinessDataUpdateMsg.class)).extracting(BusinessDataUpdateMsg::getCode).containsExactly("03", "03");
        // The search key is expected to match five policies. Row 1 keeps only 8623 because 8622
        // was detached above, and its staffName is the admin who made the change.
        mvc.perform(post("/base/ms/info/listData").cookie(admin).param("searchKey", "制度")).andExpect(jsonPath("$.records").value(5))
                .andExpect(jsonPath("$.rows[0].fileNames").value("职业病危害防治责任制度.pdf"))
                .andExpect(jsonPath("$.rows[1].fileNames").value("喷漆岗位操作规程.pdf")).andExpect(jsonPath("$.rows[1].fileIds", contains(8623)))
                .andExpect(jsonPath("$.rows[1].staffName").value("管理员"));
        // The export takes no search key. getLastRowNum is zero-based, so 5 means a header at row
        // 0 plus five data rows, and row 2 is the same policy as rows[1] of the list.
        byte[] xls = mvc.perform(get("/base/ms/info/infoexport").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("管理制度");
        assertThat(sheet.getLastRowNum()).isEqualTo(5);
        assertThat(sheet.getRow(2).getCell(1).getStringCellValue()).isEqualTo("喷漆岗位操作规程.pdf");
    }

    /** 缺少制度或附件 id 时失败，不记消息 */
    @Test
    void fileErrors() throws Exception {
        Cookie admin = admin();
        // Without fileId2 the upload answers with the "cannot get this record" content, not with a
        // state.
        mvc.perform(post("/base/ms/info/fileup").cookie(admin).param("id", "8632")).andExpect(jsonPath("$.content").value("无法获取该条数据"));
        // The delete without fileId fails too, and the assertion below proves that neither
        // rejected call recorded a message.
        mvc.perform(post("/base/ms/info/delfile").cookie(admin).param("id", "8632")).andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.all(BusinessDataUpdateMsg.class)).isEmpty();
    }

    /** 企业的制度数与已上传附件的制度数 */
    @Test
    void uploadCount() throws Exception {
        Cookie admin = admin();
        // This response is not asserted. It only gives policy 8633 an attachment, so uploadCount
        // reaches 2 out of the five policies counted in totalCount.
        mvc.perform(post("/base/ms/info/fileup").cookie(admin).param("id", "8633").param("fileId2", "8622"));
        mvc.perform(get("/base/ms/info/getMsgInfoCount").cookie(admin)).andExpect(jsonPath("$.totalCount").value(5)).andExpect(jsonPath("$.uploadCount").value(2));
    }
}
